// Stand-in for RongCloud IMLib's @MessageTag (not served on Maven Central): names a message type and its storage flag.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * value is the object name the relay reports (Message.getObjectName()); flag tells the relay whether
 * a private message is kept in the conversation history (ISPERSISTED bit) and counted as unread
 * (ISCOUNTED).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    int flag() default NONE;
}
