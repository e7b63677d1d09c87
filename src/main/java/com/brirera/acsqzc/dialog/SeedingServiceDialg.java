/*
 * Builds and shows a non-cancelable consent dialog from the main_dialog layout, whose title text
 * carries two inline links. The title is a SpannableStringBuilder with two ClickableSpan
 * subclasses attached at fixed character offsets. LinkMovementMethod routes taps on those ranges
 * to the spans, which open the privacy or service agreement page in WebViewActivity. The span
 * classes are static and keep no reference of their own, so showAlertDialog first stores the
 * activity in a shared static field that they read on click. The accept button records the
 * "new_user" preference flag, while the decline button only notifies the caller.
 */
package com.brirera.acsqzc.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.activity.WebViewActivity;
import com.brirera.acsqzc.util.HelpShopSharedPreferencesUtils;

public class SeedingServiceDialg {
    private static AlertDialog dialog;
    /**
     * Read by both span classes when a link is tapped, so links open from the activity passed to
     * the most recent showAlertDialog call.
     */
    private static Activity mActivity;
    public static AlertDialog showAlertDialog(final Activity activity, final OnClickCallBack callBack) {

        View view = LayoutInflater.from(activity).inflate(R.layout.main_dialog, null);
        mActivity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(false);

        view.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onDismiss();
                dialog.dismiss();
            }
        });

        TextView title = view.findViewById(R.id.title1);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("感谢您使用DETN辅助工具\n\n我们依据最新的法律要求，更新了隐私政策。请您在使用DETN的产品和服务前花一些时间了解我们完整的《隐私政策》、《服务协议》。特向您说明如下:\n");
        // Make 《隐私政策》 and 《服务协议》 clickable
        stringBuilder.setSpan(new TextPrivacyClick(), 63, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are character indices into the literal above (63 to 69 and 70 to 76, end
        // exclusive); any change to the text must recompute them or the links will cover the wrong
        // characters.
        stringBuilder.setSpan(new TextServiceClick(), 70, 76, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would draw the spans but never deliver taps to
        // their onClick.
        title.setMovementMethod(LinkMovementMethod.getInstance());
        title.setText(stringBuilder);


        view.findViewById(R.id.tv_but2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onOpen();
                HelpShopSharedPreferencesUtils.getInstance().setBoolean("new_user", true);
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        // A transparent window background leaves only the inflated layout's own drawing visible
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    public interface OnClickCallBack {
        void onDismiss();
        void onOpen();
    }

    private static class TextPrivacyClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Calling super first applies the default link styling, then the color is overridden
            // and the underline removed.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#A5A3FF"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("url", "https://www.shop-helper.example/course/snt-privacyagreement?name=DETN");
            mActivity.startActivity(intent);
        }
    }

    private static class TextServiceClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#A5A3FF"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("url", "https://www.shop-helper.example/course/snt-serviceagreement?name=DETN");
            mActivity.startActivity(intent);
        }
    }

}
