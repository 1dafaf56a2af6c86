/*
 * Entry screen for one bill. A numeric keypad builds the amount, and a three-page ViewPager of
 * fragments with a dot indicator sits above it. Confirming saves the bill to LitePal under the
 * book name received in the "key" extra. SendMessageValue, the CallBackValue callback, fills
 * tvName, cvIcon and keyPic; the keypad's OK button then reads tvName and tvKey back. A bill
 * matching today's date, label and book has its money increased instead of a new row being added.
 * On success the book name is returned with RESULT_OK and the screen finishes, so the caller can
 * reload that book.
 */
package com.jz.dm175.id1902.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.omadahealth.lollipin.lib.enums.KeyboardButtonEnum;
import com.github.omadahealth.lollipin.lib.interfaces.KeyboardButtonClickedListener;
import com.github.omadahealth.lollipin.lib.views.KeyboardView;
import com.jz.dm175.id1902.R;
import com.jz.dm175.id1902.bean.BillBean;
import com.jz.dm175.id1902.fragment.Key1Fragment;
import com.jz.dm175.id1902.fragment.Key2Fragment;
import com.jz.dm175.id1902.fragment.Key3Fragment;
import com.jz.dm175.id1902.interFace.CallBackValue;
import com.jz.dm175.id1902.utils.XToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeActivity extends AppCompatActivity implements CallBackValue {

    private static final int REQUEST_CODE_ENABLE = 11;
    private static final int REQUEST_CODE_UNLOCK = 12;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cv_icon)
    ImageView cvIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_key)
    TextView tvKey;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    /**
     * Book name from the caller; stored as menuName on save and returned to the caller.
     */
    private String Key;
    @BindView(R.id.pin_code_keyboard_view)
    KeyboardView pinCodeKeyboardView;
    /**
     * Digits typed so far; empty means the amount shows 0. At most five digits are kept, so the
     * value stays at or below 99999 and parses as an int.
     */
    private String KeyWord = "";
    private boolean hasPsw;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);
        //固定方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        initData();

    }

    private List<Fragment> mFragmentList = new ArrayList<>();


    private void initView() {

        // The same book name also titles the screen.
        Key = getIntent().getStringExtra("key");
        title.setText(Key);
        mFragmentList.add(new Key1Fragment());
        mFragmentList.add(new Key2Fragment());
        mFragmentList.add(new Key3Fragment());
    }

    /**
     * Icon resource of the chosen label, set by SendMessageValue. It stays 0 until that runs and
     * is stored only when a new bill row is created.
     */
    private int keyPic;

    private void initData() {

        pinCodeKeyboardView.setKeyboardButtonClickedListener(new KeyboardButtonClickedListener() {
            @Override
            public void onKeyboardClick(KeyboardButtonEnum keyboardButtonEnum) {

                int value = keyboardButtonEnum.getButtonValue();
                if (value == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()) {
                    // Clear removes the last digit by integer division: "123" becomes 12. With one
                    // digit or none, the display resets to 0 and KeyWord empties, so the next
                    // digit starts fresh.
                    if (KeyWord.length() > 1) {
                        KeyWord = Integer.parseInt(KeyWord) / 10 + "";
                        tvKey.setText(KeyWord);
                        KeyWord = tvKey.getText().toString();

                    } else {
                        tvKey.setText("0");
                        KeyWord = "";
                    }

                } else if (value == KeyboardButtonEnum.BUTTON_OK.getButtonValue()) {
                    final String keyTitle = tvName.getText().toString();
                    final String key = tvKey.getText().toString();
                    if (TextUtils.isEmpty(keyTitle)) {

                        // runOnUiThread only calls run on the UI thread and starts no new thread,
                        // so the shake animation runs on the main thread.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.shake);
                                mViewPager.startAnimation(animation);
                            }
                        };
                        runOnUiThread(thread);
                        XToast.error("我需要一个标签!");
                    } else if (key.equals("0")) {

                        // An amount of 0 is rejected. tvKey reads "0" whenever no digit is
                        // entered, so this also catches an empty amount.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.shake);
                                tvKey.startAnimation(animation);
                            }
                        };
                        runOnUiThread(thread);
                        XToast.error("记账金额需要大于0!");
                    } else {

                        /**
                         save
                         */
                        int money = Integer.parseInt(key);
                        // Year and month are stored as numbers, with Calendar's zero-based month
                        // shifted so January is 1.
                        Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH) + 1;
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date curDate = new Date(System.currentTimeMillis());
                        String format = formatter.format(curDate);

                        // A bill with the same date, label and book is merged rather than
                        // duplicated. Example: 20 stored plus 15 entered is saved as 35.
                        List<BillBean> billBeans = DataSupport.where("date = ? and keyName=? and menuName = ?", format,keyTitle, Key).find(BillBean.class);
                        if (  billBeans!= null && billBeans.size() > 0) {

                                // Only money is set on this object, so updateAll changes just the
                                // money of the matching rows; the icon and other fields stay as
                                // first saved.
                                BillBean billBean = new BillBean();
                                billBean.setMoney(billBeans.get(0).getMoney() + money);
                                billBean.updateAll("date = ? and keyName = ? and menuName = ?", format, billBeans.get(0).getKeyName(), Key);


                        }else {
                            // New bill row with today's date, label, icon, year, month, amount and
                            // book.
                            BillBean billBean = new BillBean();
                            billBean.setDate(format);
                            billBean.setKeyName(keyTitle);
                            billBean.setKeyPic(keyPic);
                            billBean.setYear(year);
                            billBean.setMonth(month);
                            billBean.setMoney(money);
                            billBean.setMenuName(Key);
                            billBean.save();
                        }



                        XToast.success("记账成功!");

                        // The book name goes back under "key" so the caller can reload that book's
                        // bills.
                        Intent intent = new Intent();
                        intent.putExtra("key", Key);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (value == 0 && tvKey.getText().toString().equals("0")) {
                } else {

                    // A 0 pressed while the display shows 0 is skipped by the branch above, so
                    // amounts never start with a zero. Other digits are appended only while fewer
                    // than five are present: "1234" plus 5 gives 12345, and a sixth digit is
                    // ignored.
                    if (KeyWord.length() < 5) {
                        KeyWord = KeyWord + value;
                        tvKey.setText(KeyWord);
                    }
                }
            }

            @Override
            public void onRippleAnimationEnd() {

            }
        });

        // The adapter keeps the same list instance that initView filled, so initView must run
        // first.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Shows the selected page's dot in gray and the other two in light.
                switch (position) {
                    case 0:
                        iv1.setImageResource(R.drawable.rect_rounded_arc_gray);
                        iv2.setImageResource(R.drawable.rect_rounded_arc_light);
                        iv3.setImageResource(R.drawable.rect_rounded_arc_light);
                        break;
                    case 1:
                        iv1.setImageResource(R.drawable.rect_rounded_arc_light);
                        iv2.setImageResource(R.drawable.rect_rounded_arc_gray);
                        iv3.setImageResource(R.drawable.rect_rounded_arc_light);

                        break;
                    case 2:
                        iv1.setImageResource(R.drawable.rect_rounded_arc_light);
                        iv2.setImageResource(R.drawable.rect_rounded_arc_light);
                        iv3.setImageResource(R.drawable.rect_rounded_arc_gray);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Serves the fragments from the shared list; getCount is that list's size, three here.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList = new ArrayList<>();

        public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
            super(fragmentManager);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Shows the chosen label and icon and keeps the icon for saving. The OK button checks this
     * label text for emptiness.
     */
    @Override
    public void SendMessageValue(String strValue, int picRes) {
        tvName.setText(strValue);
        cvIcon.setImageResource(picRes);

        keyPic = picRes;
    }
}
