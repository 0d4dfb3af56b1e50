// Stand-in for the Google Play in-app billing helper (not available here): a purchase. The
// stand-in never makes one.
package com.billing.inapp.helper.util;

public class Purchase {
}
