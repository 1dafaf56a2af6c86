/*
 * Main screen of a bookkeeping app. A drawer lists named bill books stored with LitePal, and the
 * main list shows the bills of the selected book with a total. Both RecyclerView adapters wrap the
 * mList and mHomeList fields, so reloads change those lists in place and then notify the adapter.
 * The toolbar title holds the current book's name. The floating button passes that name to
 * HomeActivity, which saves a bill and returns the name so onActivityResult can reload that book.
 * A dialog adds new books, and back presses either close the drawer or need a second press within
 * two seconds to exit.
 */
package com.jz.dm175.id1902.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jz.dm175.id1902.R;
import com.jz.dm175.id1902.bean.BillBean;
import com.jz.dm175.id1902.bean.MenuBean;
import com.jz.dm175.id1902.utils.XToast;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FirstActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_menu_image)
    ImageButton toolbarMenuImage;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.toolbar_menu_title)
    TextView toolbarMenuTitle;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.tv_in)
    TextView tvIn;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_ye)
    TextView tvYe;
    /**
     * Books shown in the drawer; backs menuAdapter, and a clicked position indexes into it to get
     * the book name.
     */
    private List<MenuBean> mList = new ArrayList<>();
    /**
     * Bills of the current book; backs adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<BillBean> mHomeList = new ArrayList<>();
    private CommonAdapter<MenuBean> menuAdapter;
    private CommonAdapter<BillBean> adapter;
    /**
     * Today's date as yyyy-MM-dd, computed once in onCreate and shown in tvTime whenever the
     * current book has bills.
     */
    private String format;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Sum of money over the shown bills; the drawer click and onActivityResult reset it to 0
     * before summing.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Binding must happen before any use of the @BindView fields below.
        ButterKnife.bind(this);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarMenuImage.setImageResource(R.drawable.tubiao);
        toolbarTitle.setText("默认账单");

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer; syncState sets the icon
        // to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvMenu.setLayoutManager(linearLayoutManager2);

        // Computed before getData, which displays it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        format = formatter.format(curDate);

        // On first run no book exists, so a default book is saved and shown, which keeps the
        // drawer list non-empty. Its name matches the book getData queries and the initial toolbar
        // title.
        List<MenuBean> all = DataSupport.findAll(MenuBean.class);
        if (all != null && all.size() != 0) {
            mList.addAll(all);
        } else {
            MenuBean menuBean = new MenuBean();
            menuBean.setName("默认账单");
            menuBean.save();
            mList.add(menuBean);
        }
        // The adapters are created before getData because getData calls
        // adapter.notifyDataSetChanged.
        initMenuList();
        initHomeList();
        getData();
    }

    /**
     * Loads the default book's bills at start-up. Example: stored bills of 20 and 15 give tvOut
     * "35" and tvYe "-35", the sum with a leading minus sign. With no bills, both read 0.00 and
     * the date is hidden.
     */
    private void getData() {
        List<BillBean> billBeans = DataSupport.where("menuName = ?", "默认账单").find(BillBean.class);
        if (billBeans != null && billBeans.size() > 0) {
            mHomeList.clear();
            mHomeList.addAll(billBeans);
            for (int i = 0; i < billBeans.size(); i++) {
                count += billBeans.get(i).getMoney();
            }
            tvOut.setText(count+"");
            tvYe.setText("-"+count);
            tvTime.setText(format);
            tvTime.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

        } else {
            tvOut.setText("0.00");
            tvYe.setText("0.00");
            tvTime.setVisibility(View.GONE);

        }
    }

    private void initHomeList() {
        // Each row shows the bill's stored icon resource, its amount with currency sign and unit,
        // its label and a fixed expense tag.
        adapter = new CommonAdapter<BillBean>(this, R.layout.item_card_key2, mHomeList) {
            @Override
            protected void convert(ViewHolder holder, BillBean billBean, int position) {

                holder.setImageResource(R.id.iv_icon, billBean.getKeyPic());
                holder.setText(R.id.tv_money, "￥" + billBean.getMoney() + "元");
                holder.setText(R.id.tv_keyname, billBean.getKeyName());
                holder.setText(R.id.tv_type, "(支出)");
            }
        };
        rvList.setAdapter(adapter);
    }

    private void initMenuList() {

        // Each drawer row shows only the book name.
        menuAdapter = new CommonAdapter<MenuBean>(this, R.layout.item_menu, mList) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {

                holder.setText(R.id.tv_name, menuBean.getName());
            }
        };
        rvMenu.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Switching books: the clicked book's name selects its bills by menuName, the same
                // column HomeActivity writes when saving.
                String name = mList.get(position).getName();
                List<BillBean> billBeans = DataSupport.where("menuName = ?", name).find(BillBean.class);
                // Cleared before the check, so a book with no bills shows an empty list instead of
                // the previous book's rows.
                mHomeList.clear();
                if (billBeans != null && billBeans.size() > 0) {

                    mHomeList.addAll(billBeans);
                    // Reset so the total covers only this book's bills.
                    count = 0;
                    for (int i = 0; i < billBeans.size(); i++) {
                        count += billBeans.get(i).getMoney();
                    }
                    tvOut.setText(count + "");
                    tvYe.setText("-" + count);
                    tvTime.setText(format);
                    tvTime.setVisibility(View.VISIBLE);

                } else {
                    tvOut.setText("0.00");
                    tvYe.setText("0.00");
                    tvTime.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // The floating button later reads this title as the book to add bills to, so it
                // has to match the selected book.
                toolbarTitle.setText(name);
                DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(Gravity.START);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @OnClick({R.id.add, R.id.toolbar_menu_image, R.id.fab, R.id.tv_yijian})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.add:
                // Builds a dialog with a single name field for creating a new book.
                final View inflate = View.inflate(this, R.layout.item_dialog, null);
                final EditText etname = inflate.findViewById(R.id.et_name);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(inflate);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Blank or whitespace-only names are ignored. A new name is saved to the
                        // database first and then appended, so the drawer shows it at once.
                        String key = etname.getText().toString().trim();
                        if (!TextUtils.isEmpty(key)) {
                            MenuBean menuBean = new MenuBean();
                            menuBean.setName(key);
                            menuBean.save();
                            mList.add(menuBean);
                            menuAdapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;

            case R.id.toolbar_menu_image:
                Intent intent = new Intent(this, BillActivity.class);
                startActivity(intent);
                break;
            case R.id.fab:
                Intent intent1 = new Intent(this, HomeActivity.class);
                // The current book's name goes out as the "key" extra; HomeActivity sends it back
                // under the same key, and onActivityResult reads it there.
                intent1.putExtra("key", toolbarTitle.getText().toString());
                startActivityForResult(intent1, 1);
                break;
            case R.id.tv_yijian:
                startActivity(new Intent(this, YiJianActivity.class));
                break;
        }
    }


    /**
     * Time of the last back press that showed the exit prompt; 0 means no prompt yet.
     */
    long defTime = 0;

    /**
     * An open drawer is closed first. Otherwise a press exits only within 2000 ms of the last
     * prompt. Example: a second press 1.5 s after the prompt exits; one 3 s after shows the prompt
     * again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            if (defTime == 0 || System.currentTimeMillis() - defTime > 2000) {
                XToast.info("再按一次离开!");
                defTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Runs after HomeActivity saves a bill and returns RESULT_OK. The returned book name is
     * queried again, so the list and totals include the new or merged bill. Any RESULT_OK with
     * data is handled this way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("key");
                List<BillBean> billBeans = DataSupport.where("menuName = ?", result).find(BillBean.class);
                if (billBeans != null && billBeans.size() > 0) {
                    mHomeList.clear();
                    mHomeList.addAll(billBeans);
                    adapter.notifyDataSetChanged();
                    // Reset so the total is recomputed from the fresh query alone.
                    count = 0;
                    for (int i = 0; i < billBeans.size(); i++) {
                        count += billBeans.get(i).getMoney();
                    }
                    tvOut.setText(count + "");
                    tvYe.setText("-" + count);
                    tvTime.setText(format);
                    tvTime.setVisibility(View.VISIBLE);
                }
            } else {
                tvOut.setText("0.00");
                tvYe.setText("0.00");
                tvTime.setVisibility(View.GONE);
            }
        }
    }
}
