// Stand-in for the payment channel, which can't be had here: every payment answers unpaid unless a
// test's own call sets it paid; paid orders are kept as undelivered until the game has them.
package com.paychannel;

import java.util.ArrayList;
import java.util.List;

public final class PayChannel {
    private static boolean paying = false;
    private static final List<String> undelivered = new ArrayList<>();

    /**
     * For tests only: whether the next payments are paid.
     */
    public static void setPaying(boolean paying) {
        PayChannel.paying = paying;
    }

    /**
     * Pays for the product; a paid order is kept until delivered() is called for it.
     */
    public static boolean pay(String productId) {
        if (paying) {
            undelivered.add(productId);
        }
        return paying;
    }

    /**
     * The orders paid but not yet delivered.
     */
    public static List<String> undelivered() {
        return new ArrayList<>(undelivered);
    }

    public static void delivered(String productId) {
        undelivered.remove(productId);
    }
}
