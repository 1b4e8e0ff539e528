/*
 * STAND-IN screen of the VNPT Pay SDK stand-in: names the requested payment, pays nothing, and goes
 * back to the app.
 */
package com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the payment name passed in the intent, a note and a back button that finishes; it never
 * reads the app-name and return-to extras.
 */
public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "payment";
    public static final String EXTRA_APP_NAME = "app_name";
    public static final String EXTRA_RETURN_TO = "return_to";
    public static final String TELECOM = "Thanh toán cước viễn thông";
    public static final String ELECTRICITY = "Thanh toán tiền điện";
    public static final String WATER = "Thanh toán tiền nước";
    public static final String TUITION = "Thanh toán học phí";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_PAYMENT));
        title.setTextSize(20);
        TextView note = new TextView(this);
        note.setText("VNPT Pay không có ở đây: không thanh toán.");
        Button back = new Button(this);
        back.setText("Quay lại");
        back.setOnClickListener(v -> finish());
        root.addView(title);
        root.addView(note);
        root.addView(back);
        setContentView(root);
    }
}
