/*
 * Drives the bill entry screen. Each test starts it for a book, taps a category on a pager page
 * and presses keypad buttons. It then checks the toast, the stored bills and the result handed
 * back.
 */
package com.jz.dm175.id1902.activity;

import static com.jz.dm175.id1902.activity.FirstActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.github.omadahealth.lollipin.lib.enums.KeyboardButtonEnum;
import com.jz.dm175.id1902.R;
import com.jz.dm175.id1902.bean.BillBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static HomeActivity start(String book) {
        // The book name travels in the extra key, which the screen also returns in its result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("key", book);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** Taps the category at position on the pager's page. */
    private static void pick(HomeActivity home, int page, int position) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Switching without animation and idling lets the pager create that page's view before it
        // is read.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The page's view is the RecyclerView itself, as Key1Fragment returns it from
        // onCreateView.
        RecyclerView categories = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Presses the keypad's buttons by name (a digit, CLEAR or OK) and returns the amount shown. */
    private static String press(HomeActivity home, String... buttons) {
        ViewGroup keyboard = home.findViewById(R.id.pin_code_keyboard_view);
        for (String button : buttons) {
            // The child index is the enum ordinal: button 1 is child 0, CLEAR child 9, 0 child 10
            // and OK child 11.
            keyboard.getChildAt(KeyboardButtonEnum.valueOf("BUTTON_" + button).ordinal()).performClick();
        }
        return text(home.getWindow().getDecorView(), R.id.tv_key);
    }

    private static List<BillBean> bills(String book) {
        return DataSupport.where("menuName = ?", book).find(BillBean.class);
    }

    @Test
    public void okSavesBillUnderBookAndFirstActivityShowsIt() {
        FirstActivity first = FirstActivityTest.start();
        HomeActivity home = FirstActivityTest.open(first, R.id.fab, HomeActivity.class);
        pick(home, 0, 0);
        // Category 0 of page 0 is 餐饮; keys 1 and 5 make 15, and OK saves it.
        press(home, "1", "5", "OK");
        assertEquals("记账成功!", ShadowToast.getTextOfLatestToast());

        Calendar now = Calendar.getInstance();
        // Today's date in yyyy-MM-dd finds the bill. The expected month adds one to Calendar's
        // zero-based month.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        BillBean bill = DataSupport.where("menuName = ? and date = ?", "默认账单", today).find(BillBean.class).get(0);
        assertEquals("餐饮", bill.getKeyName());
        assertEquals(R.drawable.ic_food, bill.getKeyPic());
        assertEquals(15, bill.getMoney());
        assertEquals(now.get(Calendar.YEAR), bill.getYear());
        assertEquals(now.get(Calendar.MONTH) + 1, bill.getMonth());

        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        Intent result = shadowOf(home).getResultIntent();
        assertEquals("默认账单", result.getStringExtra("key"));
        // Robolectric does not deliver results to the caller itself. The test hands it over, after
        // which the main screen must show the new bill with a total of 15.
        shadowOf(first).receiveResult(home.getIntent(), Activity.RESULT_OK, result);
        assertEquals("餐饮", text(FirstActivityTest.row(first, R.id.rv_list, 0), R.id.tv_keyname));
        FirstActivityTest.totals(first, "15", "-15");
    }

    @Test
    public void okWithoutLabelOrAmountSavesNothing() {
        HomeActivity home = start("默认账单");
        press(home, "5", "OK");
        assertEquals("我需要一个标签!", ShadowToast.getTextOfLatestToast());

        // Page 2, position 3 is 其他, the last category.
        pick(home, 2, 3);
        assertEquals("其他", text(home.getWindow().getDecorView(), R.id.tv_name));
        // Clearing the single 5 leaves no amount, so OK refuses, and neither attempt saves a bill.
        press(home, "CLEAR", "OK");
        assertEquals("记账金额需要大于0!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        assertEquals(0, DataSupport.findAll(BillBean.class).size());
    }

    @Test
    public void keypadIgnoresLeadingZeroClearsLastDigitAndKeepsFiveDigits() {
        HomeActivity home = start("默认账单");
        // A leading 0 is dropped, so 0123 reads 123.
        assertEquals("123", press(home, "0", "1", "2", "3"));
        assertEquals("12", press(home, "CLEAR"));
        // From 12, only 4, 5 and 6 fit the five-digit limit; 7 is ignored.
        assertEquals("12456", press(home, "4", "5", "6", "7"));
        // Five clears empty the amount, and 0 pressed on an empty amount still shows 0.
        assertEquals("0", press(home, "CLEAR", "CLEAR", "CLEAR", "CLEAR", "CLEAR", "0"));
    }

    @Test
    public void sameLabelSameDayMergesOnlyWithinBook() {
        // Same category, same day: A's 2 and 3 merge into one bill of 5, while B keeps its own 4.
        save("A", "2");
        save("A", "3");
        save("B", "4");
        assertEquals(1, bills("A").size());
        assertEquals(5, bills("A").get(0).getMoney());
        assertEquals(4, bills("B").get(0).getMoney());
    }

    private static void save(String book, String amount) {
        HomeActivity home = start(book);
        pick(home, 1, 0);
        press(home, amount, "OK");
        assertEquals("住房", bills(book).get(0).getKeyName());
    }
}
