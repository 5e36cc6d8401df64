package co.enhance.core;

/**
 * The user's data consent, as the host app hands it to each SDK.
 */
public
class DataConsent {

    public
    enum Status {
        /**
         * Every SDK starts at UNKNOWN, and only OPTED_IN counts as consent.
         */
        UNKNOWN,
        OPTED_IN,
        OPTED_OUT
    }

    public
    enum Type {
        API
    }
}
