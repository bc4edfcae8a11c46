/*
 * Id, name and avatar URL of a teacher; unlike the sibling contracts it does not extend
 * NullChecker.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

public interface Teacher {

    public long getId();

    public void setId(long id);

    public String getName();

    public void setName(String name);

    public String getAvatarUrl() ;

    public void setAvatarUrl(String avatarUrl);
}
