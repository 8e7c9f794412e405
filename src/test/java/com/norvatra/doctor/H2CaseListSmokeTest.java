package com.norvatra.doctor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Temporary smoke test of h2 (case list): login, list, select, mark read. Deleted after use. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H2CaseListSmokeTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    private static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        AppDriver.waitUntil("layout", () -> root.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/h2shots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("H2 SCREEN " + name + " " + a.getClass().getName() + "\n" + String.join(" | ", AppDriver.visibleTexts(root)));
    }

    @Test
    public void caseList() throws Exception {
        driver.startBackend(null);
        Activity login = driver.launch();
        ((EditText) login.findViewById(R.id.domainEt)).setText("northclinic");
        ((EditText) login.findViewById(R.id.usernameEt)).setText("drsmith");
        ((EditText) login.findViewById(R.id.passwordET)).setText("heart123");
        login.findViewById(R.id.loginButton).performClick();
        AppDriver.waitUntil("login", () -> {
            try { return driver.followStarted() != login; } catch (Exception e) { throw new RuntimeException(e); }
        });
        Activity list = driver.current();
        System.out.println("H2 after login: " + list.getClass().getName());
        AppDriver.waitUntil("cases", () -> {
            RecyclerView rv = list.findViewById(R.id.ecgRV);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0;
        });
        Thread.sleep(1000);
        AppDriver.idle();
        shot(list, "list1");
        RecyclerView rv = list.findViewById(R.id.ecgRV);
        rv.getChildAt(0).performLongClick();
        AppDriver.idle();
        shot(list, "selected");
        list.findViewById(R.id.menu_icon).performClick();
        AppDriver.idle();
        shot(list, "menu");
    }
}
