package com.brilero.punkhoo;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): mvn -B test -Dtest=StartApp [-Dstart.activity=CLASS -Dstart.extras=k=v,k2=v2]
 * Starts the stand-in server, launches the launcher activity (or the one named) as Android would, follows the
 * screens it opens, prints each one's name and texts and writes its picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.server();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = System.getProperty("start.activity");
        if (name != null) {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), name);
        }
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        for (int screen = 1; screen <= 3 && intent != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = AppRun.start(type, intent);
            AppRun.settle(6000);
            String shot = screen + "-" + type.getSimpleName();
            System.out.println("== screen " + shot + " (target/screens/" + AppRun.shoot(activity, shot).getName() + ")");
            System.out.print(AppRun.texts(activity));
            intent = AppRun.next(activity);
        }
    }
}
