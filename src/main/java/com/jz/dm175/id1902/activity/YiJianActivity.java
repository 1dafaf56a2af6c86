/*
 * Feedback screen. The toolbar title is set in code. The submit button accepts any non-blank text,
 * thanks the user and closes the screen; blank input gets an error toast instead. The text is only
 * checked for blankness here.
 */
package com.jz.dm175.id1902.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jz.dm175.id1902.R;
import com.jz.dm175.id1902.utils.XToast;

public class YiJianActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_menu_title)
    TextView toolbarMenuTitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_jian);

        ButterKnife.bind(this);
        initView();
    }

    public void initView() {

        // The toolbar becomes the action bar with its default title hidden, so only toolbarTitle
        // shows.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("意见反馈");

    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        String trim = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(trim)){
            XToast.error("请输入投诉或建议");
        }else {
            XToast.success("感谢您的反馈!");
            finish();
        }
    }

    /**
     * The toolbar home button arrives as android.R.id.home and closes the screen; other items go
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
