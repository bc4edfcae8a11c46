/*
 * Plain serializable teacher record with an account id, a name and an avatar URL. A create method
 * fills a given or new instance from the top-level keys of a JSON object. Identity depends on the
 * account id alone.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A teacher account: id, name and avatar URL.
 */
public class EcTeacher  implements Serializable {

    private Long teacherAccountId;
    private String name;
    private String avatarURL;


    public EcTeacher() {
    }

    public EcTeacher(Long teacherAccountId) {
        this.teacherAccountId = teacherAccountId;
    }

    public EcTeacher(Long teacherAccountId, String name, String avatarURL) {
        this.teacherAccountId = teacherAccountId;
        this.name = name;
        this.avatarURL = avatarURL;
    }

    public Long getTeacherAccountId() {
        return teacherAccountId;
    }

    public void setTeacherAccountId(Long teacherAccountId) {
        this.teacherAccountId = teacherAccountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    /**
     * Convert first level only of the JSON into an Ec Teacher.
     */
    public static EcTeacher create(EcTeacher ecTeacher, JSONObject jsonObject) throws JSONException {
        // Passing an existing teacher updates it in place; all three fields are overwritten, so a
        // value already set is replaced by the fallback when the JSON lacks that key.
        if (ecTeacher == null) {
            ecTeacher = new EcTeacher();
        }
        // The JSON key is spelled teacherAccountID. The value 1 is passed as the fallback here,
        // and the name and avatar pass empty strings rather than null.
        ecTeacher.setTeacherAccountId(JsonUtil.optLong(jsonObject, "teacherAccountID", 1L));
        ecTeacher.setName(JsonUtil.optString(jsonObject, "teacherName", ""));
        ecTeacher.setAvatarURL(JsonUtil.optString(jsonObject, "teacherAvatarURL", ""));

        return ecTeacher;
    }

    @Override
    public int hashCode() {
        // Only the account id takes part in hashing and equals, so two teachers with the same id
        // but different names compare equal and occupy one slot in a hash set.
        return new HashCodeBuilder().append(this.teacherAccountId).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EcTeacher) || obj.getClass() != getClass()) {
            return false;
        }

        EcTeacher rhs = (EcTeacher) obj;
        return new EqualsBuilder().append(this.teacherAccountId, rhs.teacherAccountId).isEquals();
    }

}
