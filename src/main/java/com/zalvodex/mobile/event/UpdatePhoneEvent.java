package com.zalvodex.mobile.event;

/**
 * Posted when the user has bound a new phone number.
 */
public class UpdatePhoneEvent extends BaseEvent {

    private String phone;

    public UpdatePhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
