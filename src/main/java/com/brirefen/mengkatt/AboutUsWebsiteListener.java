/*
 * Declares an empty final class that holds no state and no behavior.
 */
package com.brirefen.mengkatt;

public final class AboutUsWebsiteListener {
}
