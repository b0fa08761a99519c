/*
 * Tests the transfer history screen at drawer position 3, a RecyclerView showing amount, status
 * and remark per transfer, and its error view. Asha's data gives two transfers, one completed and
 * one cancelled. Ravi's data gives none.
 */
package com.lantenix.shayrihnd.Fragment;

import static com.lantenix.shayrihnd.TestSupport.account;
import static com.lantenix.shayrihnd.TestSupport.signIn;
import static com.lantenix.shayrihnd.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.TestServer;
import com.lantenix.shayrihnd.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    @Test
    public void transfersShowStatusAndRemark() {
        signIn(account("g-asha", "Asha", "asha@example.com"));
        MainActivity main = TestSupport.openScreen(3);
        RecyclerView rows = main.findViewById(R.id.lvData);
        // Rows bind after the asynchronous load; two children means both transfers are on screen.
        TestSupport.waitFor(() -> rows.getChildCount() == 2);

        // The amount shows as the rupee sign, a space, then the number.
        assertEquals("\u20B9 50", text(rows.getChildAt(0), R.id.tvAmount));
        assertEquals("Completed", text(rows.getChildAt(0), R.id.tvStatus));
        assertEquals("Transfer to Paytm Wallet.", text(rows.getChildAt(0), R.id.tv_remark));
        // A cancelled transfer pairs the "Cancel" status with the refund remark.
        assertEquals("Cancel", text(rows.getChildAt(1), R.id.tvStatus));
        assertEquals("Refund & Added to Balance.", text(rows.getChildAt(1), R.id.tv_remark));
    }

    @Test
    public void noTransfersShowsErrorView() {
        signIn(account("g-ravi", "Ravi", "ravi@example.com"));
        MainActivity main = TestSupport.openScreen(3);
        View error = main.findViewById(R.id.llError);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);

        // The list is hidden whenever the error view is shown.
        assertEquals(View.GONE, main.findViewById(R.id.lvData).getVisibility());
    }
}
