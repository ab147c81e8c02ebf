/*
 * Centred popup that shows the privacy notice with two tappable document titles plus confirm and
 * decline buttons, each reported through its own single-method listener. getImplLayoutId supplies
 * the layout, and onCreate builds the notice text and wires the buttons once the popup's views
 * exist. Listeners are read from fields when a tap happens, so the setters may be called before or
 * after the popup is built.
 */
package com.weldemex.kuozhi.v3.plugin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.weldemex.kuozhi.R;
import com.lxj.xpopup.core.CenterPopupView;

public class PrivacyCenterPopupMenu extends CenterPopupView {
    public PrivacyCenterPopupMenu(Context context) {
        super(context);
    }

    /**
     * Each listener is optional; a null one makes its tap do nothing.
     */
    private OnConfirmClicked mOnConfirmClicked;
    private OnRefuseClicked mOnRefuseClicked;
    private OnServiceAgreementClicked mOnServiceAgreementClicked;
    private OnPrivacyClicked mOnPrivacyClicked;

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_privacy_popup_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Fires only the callback; the popup is not dismissed.
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mOnPrivacyClicked != null) mOnPrivacyClicked.onPrivacyClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link colour and underline first. The lines after it
                // override them with blue text on white and no underline.
                super.updateDrawState(ds);
                ds.setColor(ColorUtils.string2Int("#4D8FE8"));
                ds.bgColor = Color.WHITE;
                ds.setUnderlineText(false);
            }
        };
        // Same styling as privacyClick, but routes the tap to the service agreement listener.
        ClickableSpan serviceAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mOnServiceAgreementClicked != null) mOnServiceAgreementClicked.onServiceAgreementClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ColorUtils.string2Int("#4D8FE8"));
                ds.bgColor = Color.WHITE;
                ds.setUnderlineText(false);
            }
        };

        // setClickSpan applies to the text appended just before it. Each click span must therefore
        // follow its title, 《用户协议》 for serviceAgreementClick and 《隐私政策》 for privacyClick.
        SpanUtils.with(findViewById(R.id.privacyPopupContentTV))
                .append("亲爱的示例学苑用户：\n")
                .append("感谢您使用示例学苑APP，我们非常重视您的个人信息和隐私保护。\n\n")
                .append("您可以在相关页面访问、修改、删除您的个人信息或您的授权信息。\n\n")
                .append("为了更好的保障您的个人权益，在您使用我们的产品前，请您认真阅读")
                .append("《用户协议》")
                .setClickSpan(serviceAgreementClick)
                .append("和")
                .append("《隐私政策》")
                .setClickSpan(privacyClick)
                .append("的全部内容，来了解详细信息。我们会采用行业内领先的安全技术保护您的个人信息。\n\n")
                .append("1. 在您使用示例学苑APP购买艺术品时，为了您的账户安全和平台运营安全，我们将收集您的手机账号和浏览记录等信息。\n")
                .append("2. 您在使用示例学苑上传、分享和评论等服务时，我们需要获取您设备信息、日志信息、和相册信息。并申请存储权限用于下载及缓存相关文件。\n")
                .append("3. 我们可能会申请位置权限，用于用户分析统计以改善我们的服务。\n")
                .append("4. 前述敏感权限均不会默认开启，只有经过您同意明确授权后才开启功能或服务。")
                .create();
        // dismiss() runs only after a listener has handled the tap, so with no confirm listener
        // the button does nothing and the popup stays up.
        findViewById(R.id.privacyPopupConfirmTv).setOnClickListener(v -> {
            if (mOnConfirmClicked != null) {
                mOnConfirmClicked.onConfirmClicked();
                dismiss();
            }
        });
        // Same rule as confirm: without a refuse listener this button cannot close the popup.
        findViewById(R.id.privacyPopupNotUseTv).setOnClickListener(v -> {
            if (mOnRefuseClicked != null) {
                mOnRefuseClicked.onRefuseClicked();
                dismiss();
            }
        });

    }

    /**
     * May be set any time before the tap, since the button reads the field when it is clicked.
     */
    public void setOnConfirmClickListener(OnConfirmClicked onConfirmClicked) {
        mOnConfirmClicked = onConfirmClicked;
    }

    public void setOnRefuseClickListener(OnRefuseClicked onRefuseClicked) {
        mOnRefuseClicked = onRefuseClicked;
    }

    public void setOnServiceAgreementListener(OnServiceAgreementClicked onServiceAgreementClicked) {
        mOnServiceAgreementClicked = onServiceAgreementClicked;
    }

    public void setOnPrivacyListener(OnPrivacyClicked onPrivacyClicked) {
        mOnPrivacyClicked = onPrivacyClicked;
    }


    /**
     * Each interface has a single method, so each listener can be given as a lambda.
     */
    public interface OnConfirmClicked {
        void onConfirmClicked();

    }

    public interface OnRefuseClicked {
        void onRefuseClicked();
    }

    public interface OnServiceAgreementClicked {
        void onServiceAgreementClicked();
    }

    public interface OnPrivacyClicked {
        void onPrivacyClicked();
    }
}
