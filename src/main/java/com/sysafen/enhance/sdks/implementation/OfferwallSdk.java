package com.sysafen.enhance.sdks.implementation;

/**
 * Base of the offerwall adapters.
 */
public abstract
class OfferwallSdk extends CommonSdk {
}
