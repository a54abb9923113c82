/*
 * Callback with no arguments, called to signal that a credit order was placed.
 */
package com.talvara.qcgp.interfaces;

public interface CreditOrderPlace {
    void onCreditOrderPlace();
}
