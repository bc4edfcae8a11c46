/*
 * Persistent value holding only a role type id, with a create helper that sets the id on a given
 * or new instance, and equality based on that id alone.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

public class EcRoleType  implements Serializable {

    private static final long serialVersionUID = -4765700183846659285L;

    private Long roleTypeId;


    public EcRoleType() {
    }

    public EcRoleType(Long roleTypeId) {
        this.roleTypeId = roleTypeId;
    }

    public Long getRoleTypeId() {
        return roleTypeId;
    }

    public void setRoleTypeId(Long roleTypeId) {
        this.roleTypeId = roleTypeId;
    }
    
    /**
     * Reuses ecRoleType when it is non-null, so the caller's object is changed in place and
     * returned. The primitive argument means the id is never null afterwards.
     */
    public static EcRoleType create(EcRoleType ecRoleType, long roleTypeId) {
        if (ecRoleType == null) {
            ecRoleType = new EcRoleType();
        }
        ecRoleType.setRoleTypeId(roleTypeId);
        return ecRoleType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EcRoleType) || obj.getClass() != getClass()) {
            return false;
        }

        EcRoleType rhs = (EcRoleType) obj;
        // Only roleTypeId is compared, and hashCode uses the same field, so two instances with the
        // same id are interchangeable as keys.
        return new EqualsBuilder().append(this.roleTypeId, rhs.roleTypeId).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.roleTypeId).toHashCode();
    }

}
