/*
 * A login page header built from an inflated layout. Clicks on its back button, help icon, help
 * text and country name all come to this view's onClick. onClick maps the clicked view's id to one
 * callback on the registered ActionListener. Until a listener is set, clicks are ignored.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;

/**
 * Every constructor calls initView, so the button fields are filled before any click can arrive.
 */
public class AccountLoginPageHeader extends FrameLayout implements View.OnClickListener {
    @Nullable
    public ActionListener actionListener;
    @NonNull
    public View backButton;
    @NonNull
    public View helpButton;

    public AccountLoginPageHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates into this FrameLayout itself, so the ids below are found among its own children. A
     * missing id would throw a NullPointerException here.
     */
    public final void initView(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.passport_layout_account_login_page_header_backup, this);
        backButton = findViewById(R.id.header_back);
        backButton.setOnClickListener(this);


        helpButton = findViewById(R.id.header_help);
        helpButton.setOnClickListener(this);

        // The country name and help text views are not kept in fields, but they share this view's
        // click handler.
        TextView countryName=findViewById(R.id.header_country_name);
        countryName.setOnClickListener(this);

        TextView helpTv=findViewById(R.id.header_help_tv);
        helpTv.setOnClickListener(this);

        helpButton.setContentDescription(getResources().getString(R.string.header_help));
        backButton.setContentDescription(getResources().getString(R.string.back));
    }

    /**
     * Checks the listener first, so a click before setOnActionListener is dropped without error.
     * The help icon and the help text both lead to onHelpClicked.
     */
    @Override
    public final void onClick(View v) {
        if (actionListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.header_back) {
            actionListener.onBackClicked(v);
        } else if (id == R.id.header_help||id==R.id.header_help_tv) {
            actionListener.onHelpClicked();
        }else if (id==R.id.header_country_name){
            actionListener.onCountryClicked();
        } else {
            // Only the four views wired in initView are registered, so reaching here means some
            // other view was given this listener.
            throw new IllegalStateException("unknown id " + id);
        }
    }

    public AccountLoginPageHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccountLoginPageHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing null turns off all callbacks, since onClick checks for null on every click.
     */
    public void setOnActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onHelpClicked();
        void onCountryClicked();
        void onBackClicked(View v);
    }
}
