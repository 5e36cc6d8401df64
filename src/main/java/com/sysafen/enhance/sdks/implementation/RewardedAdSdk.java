package com.sysafen.enhance.sdks.implementation;

/**
 * Base of the rewarded ad adapters.
 */
public abstract
class RewardedAdSdk extends CommonSdk {
}
