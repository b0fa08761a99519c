/*
 * Tests the wallet screen at drawer position 2. It covers the earnings figures, keeping the
 * transfer button visible above the banner, closing loader dialogs when the server is down, and
 * checking and submitting a transfer amount. setUp signs in Asha and opens the wallet, and
 * transfer() types an amount and taps the transfer card. A valid transfer is then checked on a
 * freshly opened wallet and on the history screen.
 */
package com.lantenix.shayrihnd.Fragment;

import static com.lantenix.shayrihnd.TestSupport.account;
import static com.lantenix.shayrihnd.TestSupport.signIn;
import static com.lantenix.shayrihnd.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.TestServer;
import com.lantenix.shayrihnd.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestFragmentTest {

    private MainActivity main;
    private EditText amount;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        signIn(account("g-asha", "Asha", "asha@example.com"));
        main = openWallet();
        amount = main.findViewById(R.id.edAmount);
    }

    /**
     * Opens a new main screen on the wallet each call.
     */
    private static MainActivity openWallet() {
        MainActivity main = TestSupport.openScreen(2);
        // The balance text stays empty until the server answers, so callers get a screen that
        // already shows data.
        TestSupport.waitFor(() -> !text(main, R.id.tvBalance).isEmpty());
        return main;
    }

    private void transfer(String value) {
        amount.setText(value);
        main.findViewById(R.id.cvTransfer).performClick();
    }

    @Test
    public void earningsShowWithRupeeSign() {
        // Asha's figures: balance 100, income 150, withdrawn 50, plus her mobile number.
        assertEquals("\u20B9 100", text(main, R.id.tvBalance));
        assertEquals("\u20B9 150", text(main, R.id.tvIncome));
        assertEquals("\u20B9 50", text(main, R.id.tvWithdraw));
        assertEquals("9876500001", text(main, R.id.tvMobile));
    }

    @Test
    public void amountAndTransferScrollIntoViewAboveTheBanner() {
        View transfer = main.findViewById(R.id.cvTransfer);
        View banner = main.findViewById(R.id.llBanner);
        TestSupport.waitFor(() -> banner.getHeight() > 0);
        // With immediate set to true, the scrolling parents are asked to bring the whole transfer
        // card into view at once.
        transfer.requestRectangleOnScreen(new Rect(0, 0, transfer.getWidth(), transfer.getHeight()), true);
        TestSupport.idle();

        Rect shown = new Rect();
        int[] bannerAt = new int[2];
        banner.getLocationInWindow(bannerAt);
        // A visible rect of full height means the card is entirely on screen. Its bottom at or
        // above the banner's top means the banner does not cover it.
        assertTrue(transfer.getGlobalVisibleRect(shown));
        assertEquals(transfer.getHeight(), shown.height());
        assertTrue(shown.bottom <= bannerAt[1]);
    }

    @Test
    public void noTransfersShowsWithdrawAsZero() {
        // Signing in again mid-test switches to Ravi; openWallet then builds a new screen for him.
        signIn(account("g-ravi", "Ravi", "ravi@example.com"));
        MainActivity ravi = openWallet();
        assertEquals("\u20B9 40", text(ravi, R.id.tvBalance));
        // With no transfers, withdrawn shows as 0 rather than blank.
        assertEquals("\u20B9 0", text(ravi, R.id.tvWithdraw));
    }

    @Test
    public void failedRequestsCloseTheirLoaders() {
        // With the server down, the wallet's first load must still close its loader.
        TestServer.down();
        MainActivity wallet = TestSupport.openScreen(2);
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) wallet.findViewById(R.id.edAmount)).setText("20");
        wallet.findViewById(R.id.cvTransfer).performClick();
        // Captures the loader shown by the transfer click, so the wait tracks that dialog, not the
        // earlier one.
        Dialog loader = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loader.isShowing());
    }

    @Test
    public void emptyAmountIsRequired() {
        // A whitespace-only amount counts as empty; the error appears on the field at once,
        // without a request.
        transfer(" ");
        assertEquals("Required", amount.getError().toString());
    }

    @Test
    public void amountOverBalanceShowsReasonAndStays() {
        transfer("500");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        // 500 exceeds the balance of 100. The amount stays in the field.
        assertEquals("Insufficient balance: you have 100", ShadowToast.getTextOfLatestToast());
        assertEquals("500", amount.getText().toString());
    }

    @Test
    public void validTransferLowersBalanceAndShowsPendingInHistory() {
        // 20 fits within the balance of 100, and the field is cleared after success.
        transfer("20");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Transfer request of 20 submitted", ShadowToast.getTextOfLatestToast());
        assertEquals("", amount.getText().toString());
        MainActivity again = openWallet();
        // The balance drops to 100 - 20 = 80, and withdrawn rises to 50 + 20 = 70, so a pending
        // transfer already counts as withdrawn.
        assertEquals("\u20B9 80", text(again, R.id.tvBalance));
        assertEquals("\u20B9 70", text(again, R.id.tvWithdraw));

        MainActivity history = TestSupport.openScreen(3);
        RecyclerView rows = history.findViewById(R.id.lvData);
        // The new transfer appears as the third row, after the two existing ones.
        TestSupport.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("Pending", text(rows.getChildAt(2), R.id.tvStatus));
        assertEquals("\u20B9 20", text(rows.getChildAt(2), R.id.tvAmount));
    }
}
