package com.telvinix.university.course;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.Screens;
import com.telvinix.university.utils.SpManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Steps the course tests share: a signed-in student, screens opened with their starters' extras. */
final class CourseSteps {
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private CourseSteps() {
    }

    /** Student 1000 (team 101) signed in by phone, on the home screen once it has saved the team. */
    static Activity signedIn() throws Exception {
        AppServer.get();
        Activity home = start(Screens.signIn("13800000004"));
        Screens.until(() -> SpManager.getTeamId() == 101);
        return home;
    }

    static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(0, c);
        Screens.idle(300);
        return c.get();
    }

    /** No screen of the app holds this fragment: it is shown alone in a plain activity. */
    static Activity host(android.support.v4.app.Fragment fragment) {
        ActivityController<android.support.v7.app.AppCompatActivity> c =
                Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup();
        opened.add(0, c);
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Screens.idle(300);
        return c.get();
    }

    static void closeAll() {
        for (ActivityController<? extends Activity> c : opened) {
            Screens.destroy(c);
        }
        opened.clear();
    }

    /** Waits until the screen shows the text (lists come from the server). */
    static boolean shows(Activity a, String text) {
        return Screens.until(() -> { relayout(a); return Screens.texts(a).contains(text); });
    }

    /** Lays the window out at a phone's size so lists create their rows. */
    static void relayout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Taps the first view showing this text (or its clickable parent). */
    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName());
        v.performClick();
        Screens.idle(100);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
