// Stands in for ShortcutBadger's Sony launcher badger bundled with OneSignal; no badge is shown here.
package com.onesignal.shortcutbadger.impl;

public class SonyHomeBadger {
}
