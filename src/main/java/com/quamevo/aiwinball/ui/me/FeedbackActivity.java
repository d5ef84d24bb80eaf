/*
 * Collects a feedback text of at most 100 characters plus a name and phone number, and sends them
 * through FeedbackPresenter, which answers through onSuccess or onFail. A TextWatcher keeps the
 * live counter in tv_num and trims over-long input. The submit handler checks the fields in order
 * before calling the presenter. Only a successful send closes the screen.
 */
package com.quamevo.aiwinball.ui.me;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseActivity;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {

    private ImageView ivBack;
    private TextView title;
    private TextView tvNum;
    private EditText editFeedback;
    private EditText editName;
    private EditText editPhone;
    private TextView tvSubmit;

    /**
     * 跳转
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        // The presenter gets this activity as its FeedbackView, which is how onSuccess and onFail
        // below get called.
        return new FeedbackPresenter(this);
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        title = findViewById(R.id.tv_title);
        tvNum = findViewById(R.id.tv_num);
        editFeedback = findViewById(R.id.edit_feedback);
        editName = findViewById(R.id.edit_name);
        editPhone = findViewById(R.id.edit_phone);
        tvSubmit = findViewById(R.id.tv_submit);

        title.setText("意见反馈");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter is written before trimming, so pasting up to 120 characters briefly
                // shows 120/100. The setText below fires this callback again with 100 characters,
                // which rewrites the counter to 100/100 and does not enter the trim branch again.
                Editable editable = editFeedback.getText();
                int len = editable.length();
                tvNum.setText(len + "/" + 100);
                if (len > 100) {
                    Toast.makeText(getApplicationContext(), "超出字数限制,提交会自动截取", Toast.LENGTH_SHORT).show();
                    // The cursor position is read before setText resets it, then restored and
                    // clamped to the new length: a cursor at 120 becomes 100, and one at 30 stays
                    // at 30.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 100);
                    editFeedback.setText(newStr);
                    editable = editFeedback.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in the order feedback, name, phone, and only the first empty
                // one gets a toast. Text made only of spaces counts as filled because nothing is
                // trimmed.
                if (editFeedback.getText().toString().equals("")||editFeedback.getText().toString().length()<1){
                    Toast.makeText(context, "请输入反馈意见", Toast.LENGTH_LONG).show();
                }else {
                    if (editName.getText().toString().equals("")||editName.getText().toString().length()<1){
                        Toast.makeText(context, "请输入名字", Toast.LENGTH_LONG).show();
                    }else {
                        if (editPhone.getText().toString().equals("")||editPhone.getText().toString().length()<1){
                            Toast.makeText(context, "请输入手机号", Toast.LENGTH_LONG).show();
                        }else {
                            // Only reached when all three fields are non-empty; the values are
                            // sent exactly as typed.
                            presenter.addOpinion(editFeedback.getText().toString(),
                                    editName.getText().toString(),
                                    editPhone.getText().toString());
                        }
                    }
                }

            }
        });


    }

    @Override
    public void onSuccess() {
        // The screen closes only on success; onFail leaves it open with the typed text in place so
        // the user can send again.
        Toast.makeText(context, "反馈成功，请耐心等候", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void addListener() {

    }
}
