/*
 * Walks the pay screen for lesson 203 as a signed-in user, and the total and the hint must show
 * 19.9 once loaded. An amount above it (30) is refused with a toast naming 19.9. A lone "." must
 * neither close the screen nor create lessons_orders, and 5 must create one order. That order is
 * checked field by field: uid 1008, lesson 203, channel "wx", amount 5.0 and status "unpaid".
 * Afterwards the screen stays open, the hint still asks for 19.9 and course_paid has no entry for
 * 1008.
 */
package com.telvinix.university.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paying for a lesson outside the own class plan orders a charge (getcharge/); the billing stand-in answers unpaid, so nothing unlocks. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void wechatPayLeavesLessonUnpaid() throws Exception {
        stubserver.StubServer server = AppServer.get();
        Screens.signIn("13800000024");
        Activity pay = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("id", 203).putExtra("name", "压力管理入门"));
        TextView total = pay.findViewById(R.id.tv_totalprice);
        // The total text starts empty, so a non-empty text is the sign that the price has loaded.
        assertTrue(Screens.until(() -> total.getText().length() > 0));
        assertEquals("您正在购买压力管理入门总金额 ￥19.9", total.getText().toString());
        EditText price = pay.findViewById(R.id.ed_price);
        assertEquals("还需支付19.9", price.getHint().toString());

        price.setText("30");
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("您只需支付19.9", Screens.lastToast());
        Screens.idle(100);

        // a lone "." crashed the pay screen; it is no amount, so nothing is ordered
        price.setText(".");
        pay.findViewById(R.id.btn_pay).performClick();
        Screens.idle(300);
        assertFalse(pay.isFinishing());
        // lessons_orders stays null, not an empty array, until an order arrives, so null here
        // means nothing was ordered.
        assertEquals(null, server.lessons("lessons_orders"));

        price.setText("5");
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(Screens.until(() -> server.lessons("lessons_orders") != null));
        // Extra idle after the order appears lets the screen handle the answer before its state is
        // checked.
        Screens.idle(300);
        JsonObject order = ((JsonArray) server.lessons("lessons_orders")).get(0).getAsJsonObject();
        assertEquals(1008, order.get("uid").getAsInt());
        assertEquals(203, order.get("id").getAsInt());
        assertEquals("wx", order.get("channel").getAsString());
        // A delta of 0 demands exactly 5.0.
        assertEquals(5.0, order.get("amount").getAsDouble(), 0);
        assertEquals("unpaid", order.get("status").getAsString());
        assertFalse(pay.isFinishing());
        assertEquals("还需支付19.9", price.getHint().toString());
        assertEquals(null, server.seed("course_paid").getAsJsonObject().get("1008"));
    }
}
