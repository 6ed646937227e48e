/* Plain stand-in for the Hyphenate message body type. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
