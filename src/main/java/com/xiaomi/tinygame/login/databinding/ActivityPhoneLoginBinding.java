/*
 * Binds the views of the phone login layout into typed, non-null fields. Both inflate overloads
 * end in bind, which looks up each required child by id in a fixed order and builds the binding
 * only if all are found. Some ids are required to exist but are not kept: divider, iv_head,
 * ll_other_login and ll_other_login_desc. The first missing id stops the lookups and becomes the
 * message of a thrown NullPointerException. The instance holds only view references, set once in
 * the constructor.
 */
package com.xiaomi.tinygame.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.login.R;
import com.xiaomi.tinygame.login.view.AgreementView;
import com.xiaomi.tinygame.login.view.VerificationCodeView;

/**
 * All fields are final and non-null; the constructor stores them without checks, so bind is the
 * path that guarantees each one exists.
 */
public final class ActivityPhoneLoginBinding implements ViewBinding {
    /**
     * bind casts the received view to FrameLayout, so a layout with a different top element fails
     * with a ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final AgreementView agreementView;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final ImageView ivClearPhone;
    @NonNull
    public final ImageView ivHeaderBg;
    @NonNull
    public final ImageView ivPhoneLogin;
    @NonNull
    public final ImageView ivWxLogin;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final LinearLayout llPhoneSend;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final TextView tvGetVerifyCode;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvTitle;
    /**
     * Filled from the id verifyCodeView; the field name differs from that id.
     */
    @NonNull
    public final VerificationCodeView verificationCodeView;

    /**
     * Takes fourteen child views plus the root, in the order bind passes them.
     */
    public ActivityPhoneLoginBinding(@NonNull FrameLayout rootView, @NonNull AgreementView agreementView, @NonNull EditText etPhone, @NonNull ImageView ivClearPhone, @NonNull ImageView ivHeaderBg, @NonNull ImageView ivPhoneLogin, @NonNull ImageView ivWxLogin, @NonNull LinearLayout llPhone, @NonNull LinearLayout llPhoneSend, @NonNull LinearLayout llRoot, @NonNull TextView tvGetVerifyCode, @NonNull TextView tvLogin, @NonNull TextView tvPhone, @NonNull TextView tvTitle, @NonNull VerificationCodeView verificationCodeView) {
        this.rootView = rootView;
        this.agreementView = agreementView;
        this.etPhone = etPhone;
        this.ivClearPhone = ivClearPhone;
        this.ivHeaderBg = ivHeaderBg;
        this.ivPhoneLogin = ivPhoneLogin;
        this.ivWxLogin = ivWxLogin;
        this.llPhone = llPhone;
        this.llPhoneSend = llPhoneSend;
        this.llRoot = llRoot;
        this.tvGetVerifyCode = tvGetVerifyCode;
        this.tvLogin = tvLogin;
        this.tvPhone = tvPhone;
        this.tvTitle = tvTitle;
        this.verificationCodeView = verificationCodeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no container layout params.
     */
    @NonNull
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching while a non-null parent still provides layout
        // params; attaching happens explicitly below.
        View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
        // If attachToParent is true with a null parent, addView is called on null and throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
        // id is overwritten before every lookup, so after a failed check it still holds the id
        // that was not found, for the error at the end.
        int id = R.id.agreementView;
        AgreementView agreementView = (AgreementView) ViewBindings.findChildViewById(rootView, id);
        if (agreementView != null) {
            // divider must be present, but only its existence matters; the view is never stored in
            // a field.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.et_phone;
                EditText etPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (etPhone != null) {
                    id = R.id.iv_clear_phone;
                    ImageView ivClearPhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivClearPhone != null) {
                        id = R.id.iv_head;
                        // iv_head is checked for presence and then discarded, like divider.
                        if (ViewBindings.findChildViewById(rootView, id) != null) {
                            id = R.id.iv_header_bg;
                            ImageView ivHeaderBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivHeaderBg != null) {
                                id = R.id.iv_phone_login;
                                ImageView ivPhoneLogin = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivPhoneLogin != null) {
                                    id = R.id.iv_wx_login;
                                    ImageView ivWxLogin = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivWxLogin != null) {
                                        // ll_other_login and ll_other_login_desc are both required
                                        // but not kept, so removing either from the layout makes
                                        // bind throw even though no field refers to them.
                                        id = R.id.ll_other_login;
                                        LinearLayout llOtherLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llOtherLogin != null) {
                                            id = R.id.ll_other_login_desc;
                                            LinearLayout llOtherLoginDesc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llOtherLoginDesc != null) {
                                                id = R.id.ll_phone;
                                                LinearLayout llPhone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llPhone != null) {
                                                    id = R.id.ll_phone_send;
                                                    LinearLayout llPhoneSend = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llPhoneSend != null) {
                                                        id = R.id.ll_root;
                                                        LinearLayout llRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (llRoot != null) {
                                                            id = R.id.tv_get_verify_code;
                                                            TextView tvGetVerifyCode = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvGetVerifyCode != null) {
                                                                id = R.id.tv_login;
                                                                TextView tvLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvLogin != null) {
                                                                    id = R.id.tv_phone;
                                                                    TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvPhone != null) {
                                                                        id = R.id.tv_title;
                                                                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvTitle != null) {
                                                                            id = R.id.verifyCodeView;
                                                                            VerificationCodeView verificationCodeView = (VerificationCodeView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (verificationCodeView != null) {
                                                                                // Reached only after all eighteen lookups succeed:
                                                                                // fourteen stored children and four that are only
                                                                                // checked.
                                                                                return new ActivityPhoneLoginBinding((FrameLayout) rootView, agreementView, etPhone, ivClearPhone, ivHeaderBg, ivPhoneLogin, ivWxLogin, llPhone, llPhoneSend, llRoot, tvGetVerifyCode, tvLogin, tvPhone, tvTitle, verificationCodeView);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tv_phone is missing, the checks fall through with id equal to R.id.tv_phone,
        // its resource name is fetched for the message, and the tv_title and verifyCodeView
        // lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns null or a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
