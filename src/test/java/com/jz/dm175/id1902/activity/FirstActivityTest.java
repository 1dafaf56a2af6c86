/*
 * Drives the main screen under Robolectric. Each test stores bills directly, starts the activity,
 * then clicks views and idles the main looper before reading list rows and totals. Each test
 * expects to begin with no stored books or bills. The static helpers are shared with
 * HomeActivityTest.
 */
package com.jz.dm175.id1902.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jz.dm175.id1902.R;
import com.jz.dm175.id1902.bean.BillBean;
import com.jz.dm175.id1902.bean.MenuBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * setup() runs create, start, resume and visible, so onCreate's queries and lists are ready on
     * return.
     */
    static FirstActivity start() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The laid out row at position of the list id. */
    static View row(Activity activity, int id, int position) {
        // Idling runs pending layout first; otherwise the holder may not exist and itemView throws
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts adapter items rather than laid-out rows, so no idle is needed.
     */
    static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** Clicks and runs what the click posts, as ButterKnife lets clicks through again only then. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks id, checks that the click asks for type, and starts it. */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        // getNextStartedActivity consumes the queued intent, so each open sees its own click's
        // intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Built from the captured intent so the extras reach the new activity.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void totals(Activity activity, String out, String balance) {
        View root = activity.getWindow().getDecorView();
        assertEquals(out, text(root, R.id.tv_out));
        assertEquals(balance, text(root, R.id.tv_ye));
        // Nothing spent shows as 0.00 and hides tv_time; any spending must show it.
        assertEquals(out.equals("0.00") ? View.GONE : View.VISIBLE, root.findViewById(R.id.tv_time).getVisibility());
    }

    /** Lets the drawer's slide end, which the host moves on only when drawing. */
    private static void settle(DrawerLayout drawer) {
        // One second of clock time ends the slide, and computeScroll applies it, since nothing is
        // drawn here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves straight to the database with a fixed year, leaving keyName, keyPic and date unset.
     */
    private static void bill(String book, int money, int month) {
        BillBean bill = new BillBean();
        bill.setMenuName(book);
        bill.setMoney(money);
        bill.setYear(2026);
        bill.setMonth(month);
        bill.save();
    }

    @Test
    public void launcherStartsOnEmptyDatabaseWithDefaultBook() {
        Context app = RuntimeEnvironment.getApplication();
        // The app's Application must be LitePalApplication, whose context the database is opened
        // with.
        assertTrue(app instanceof LitePalApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();

        // Also checks that the manifest makes FirstActivity the launcher.
        assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("默认账单", DataSupport.findAll(MenuBean.class).get(0).getName());
        assertEquals(1, rows(activity, R.id.rv_menu));
        assertEquals("默认账单", text(row(activity, R.id.rv_menu, 0), R.id.tv_name));
        totals(activity, "0.00", "0.00");
    }

    @Test
    public void startShowsBillsOfDefaultBookWithTotals() {
        // Only the default book's 12 and 30 count, giving 42 spent and a balance of -42.
        bill("默认账单", 12, 12);
        bill("默认账单", 30, 12);
        bill("旅行", 100, 12);
        FirstActivity activity = start();

        assertEquals(2, rows(activity, R.id.rv_list));
        assertEquals("￥12元", text(row(activity, R.id.rv_list, 0), R.id.tv_money));
        totals(activity, "42", "-42");
    }

    @Test
    public void addBookThroughDialogAndBlankNameAddsNothing() {
        FirstActivity activity = start();
        // Blank names add nothing; padded names are stored trimmed, so two books means the default
        // plus 旅行.
        addBook(activity, "   ");
        addBook(activity, " 旅行 ");
        List<MenuBean> books = DataSupport.findAll(MenuBean.class);
        assertEquals(2, books.size());
        assertEquals("旅行", books.get(1).getName());
        assertEquals("旅行", text(row(activity, R.id.rv_menu, 1), R.id.tv_name));
    }

    private static void addBook(FirstActivity activity, String name) {
        click(activity, R.id.add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog must close whether or not a book was added.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickingBookShowsItsBillsTotalsAndTitle() {
        // 旅行 has 20 and 5 in two months, totalling 25; the default book's 12 must not count.
        bill("默认账单", 12, 12);
        bill("旅行", 20, 12);
        bill("旅行", 5, 11);
        FirstActivity activity = start();
        addBook(activity, "旅行");
        addBook(activity, "空");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        // Picking a book must close the drawer, reload the list and totals, and show its name as
        // title.
        row(activity, R.id.rv_menu, 1).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(2, rows(activity, R.id.rv_list));
        totals(activity, "25", "-25");
        assertEquals("旅行", text(activity.findViewById(R.id.toolbar), R.id.toolbar_title));

        row(activity, R.id.rv_menu, 2).performClick();
        // A book without bills lists nothing and shows both totals as 0.00.
        assertEquals(0, rows(activity, R.id.rv_list));
        totals(activity, "0.00", "0.00");
    }

    @Test
    public void chartIconOpensMonthlyOverview() {
        // Sums span books: month 11 is 12 + 30 = 42 and lists first, though saved after month 12.
        bill("默认账单", 5, 12);
        bill("默认账单", 12, 11);
        bill("旅行", 30, 11);
        BillActivity bills = open(start(), R.id.toolbar_menu_image, BillActivity.class);
        assertEquals(2, rows(bills, R.id.rv_list));
        assertEquals("2026年11月", text(row(bills, R.id.rv_list, 0), R.id.tv_keyname));
        assertEquals("￥42元", text(row(bills, R.id.rv_list, 0), R.id.tv_money));
        assertEquals("￥5元", text(row(bills, R.id.rv_list, 1), R.id.tv_money));
    }

    /** The feedback screen as the drawer's entry starts it. */
    private static YiJianActivity feedback() {
        return open(start(), R.id.tv_yijian, YiJianActivity.class);
    }

    @Test
    public void feedbackEntryOpensFeedbackThatNeedsText() {
        YiJianActivity yiJian = feedback();
        ((EditText) yiJian.findViewById(R.id.et_idea)).setText("   ");
        // Text of only spaces counts as empty: a toast asks for input and the screen stays open.
        click(yiJian, R.id.bt_submit);
        assertEquals("请输入投诉或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(yiJian.isFinishing());

        ((EditText) yiJian.findViewById(R.id.et_idea)).setText("好用");
        click(yiJian, R.id.bt_submit);
        assertEquals("感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        assertTrue(yiJian.isFinishing());
    }

    @Test
    public void feedbackToolbarHomeButtonCloses() {
        YiJianActivity yiJian = feedback();
        Toolbar toolbar = yiJian.findViewById(R.id.toolbar);
        ArrayList<View> home = new ArrayList<>();
        // Finds the navigation button by the toolbar's content description, then taps it.
        toolbar.findViewsWithText(home, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        home.get(0).performClick();
        assertTrue(yiJian.isFinishing());
    }

    @Test
    public void backClosesDrawerThenLeavesOnSecondPress() {
        FirstActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and shows no toast.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        // Then one press warns by toast and keeps the screen, and the next press finishes it.
        activity.onBackPressed();
        assertEquals("再按一次离开!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
