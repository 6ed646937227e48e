// Small working replacement for EaseUI's EaseConstant, written from this app's callers.
package com.hyphenate.easeui;

/** The app's Constant extends this class and reads no key of it, so it holds none. */
public class EaseConstant {
}
