/*
 * Creates one widget through ShadowAppWidgetManager and finds the UpdateService start that carries
 * the new widget's id. It then runs that service and checks the widget's time, its date and what
 * its click opens. Service starts are read in order, and starts that don't match are skipped
 * rather than failed.
 */
package com.midato.flipclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midato.flipclock.service.UpdateService;
import com.midato.flipclock.ui.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The home-screen widget shows the time and date and opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    @Test
    public void widgetShowsTimeAndDateAndOpensTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget);
        Intent start = shadowOf(app).getNextStartedService();
        // The application starts IMService, onEnabled starts UpdateService without ids, onUpdate with them.
        while (!UpdateService.class.getName().equals(start.getComponent().getClassName())
                || !start.hasExtra("appWidgetIds")) {
            start = shadowOf(app).getNextStartedService();
        }
        // The matching start must name the widget just created as its first id.
        assertEquals(id, start.getIntArrayExtra("appWidgetIds")[0]);

        // create and then startCommand, with no flags and start id 1, let the service fill the
        // widget's views.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // Polls the widget's current view while running the main looper until the time field has
        // text. It fails after 5 s.
        TextView time = StandInSupport.awaitValue(() -> {
            TextView t = widgets.getViewFor(id).findViewById(R.id.tv_title_content);
            return t.getText().length() > 0 ? t : null;
        }, 5);

        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        View view = widgets.getViewFor(id);
        // The expected date is formatted when the assert runs, in the same pattern; E adds the day
        // of the week.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 E").format(new Date()),
                ((TextView) view.findViewById(R.id.tv_title_data)).getText().toString());
        // A click on the widget's root must start the home activity, read from the application's
        // queue of started activities.
        view.findViewById(R.id.rl_widget).performClick();
        assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
