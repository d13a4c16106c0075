/*
 * Prompt notification with confirm and cancel labels; two prompts are equal when both ids are
 * non-null and equal, otherwise equality falls back to object identity.
 */
package com.baidu.passwordlock.notification;

public class LPromptNotification extends LNotification {

    public String okText;

    public String cancelText;

    public LPromptNotification() {
        type = NotificationType.PROMPT;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof LPromptNotification && id != null && ((LPromptNotification) o).id != null) {
            return id.equals(((LNotification) o).id);
        }
        return super.equals(o);
    }

}
