package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** T4/T5 rule: the credit log's 共扣 is the total of the three amounts shown beside it (late, missed, pending). */
@RunWith(RobolectricTestRunner.class)
public class CreditRulesTest {

    private static float amount(List<String> texts, String pattern, int group) {
        for (String t : texts) {
            Matcher m = Pattern.compile(pattern).matcher(t);
            if (m.matches()) return Float.parseFloat(m.group(group));
        }
        throw new AssertionError(pattern + " not in " + texts);
    }

    @Test
    public void deductedTotalIsTheSumOfTheThreeAmounts() throws Exception {
        AppServer.get();
        Screens.start(Screens.signIn("13800000004"));
        CreditDetailActivity log = (CreditDetailActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), CreditDetailActivity.class));
        assertTrue(Screens.until(() -> Screens.texts(log).stream().anyMatch(t -> t.startsWith("班级共布置"))));
        log.findViewById(R.id.toolbar_right_tv).performClick();   // 只看扣分
        List<String> texts = Screens.texts(log);
        float late = amount(texts, "补交\\d+次，扣([-\\d.]+)分", 1);
        float missed = amount(texts, "漏交\\d+次，扣([-\\d.]+)分；待交\\d+次，共([-\\d.]+)分", 1);
        float pending = amount(texts, "漏交\\d+次，扣([-\\d.]+)分；待交\\d+次，共([-\\d.]+)分", 2);
        assertTrue(late + missed + pending > 0);
        assertEquals(late + missed + pending, amount(texts, "共扣([-\\d.]+)分", 1), 0.001);
    }
}
