package model;

/**
 * A profile reply whose user fields may be written into the stored account row
 * (AbstractRepository.updateUserInfoDb): UserProfile3, profile.UserProfileModel and
 * store.UserInfoResult.
 */
public interface UserProfileResult {
    /** True when the reply carries a profile to store (a successful reply). */
    boolean needSync();
}
