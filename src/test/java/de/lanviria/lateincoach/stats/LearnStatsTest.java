/*
 * Creates two sample lessons, stores a result of 2 out of 3 for one of them, then opens the lesson
 * list, follows its statistics button to LearnStatsActivity and reads the text of each bar.
 * Loading on both screens finishes asynchronously, so every check first waits with waitFor.
 */
package de.lanviria.lateincoach.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.TestDb;
import de.lanviria.lateincoach.contol.LessonExporter;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** showStats on the lesson list opens the learning statistics: one bar per lesson with its last result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class LearnStatsTest {

	/**
	 * Polls every 10 ms, idling the main looper each round, for at most 15 seconds; on timeout it
	 * returns silently, so callers assert the condition afterwards.
	 */
	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void statisticsShowTheLastResultOfEveryLesson() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		TestDb.open(ctx);
		LessonExporter.createSampleLesson(ctx, "W0_DA");
		LessonExporter.createSampleLesson(ctx, "W1_KA");
		Lektion l = VokabelFileStore.loadLektion(ctx, "bsp_w0_da");
		Ergebnis e = new Ergebnis();
		e.correctCount = 2;
		e.totalCount = 3;
		e.timestamp = System.currentTimeMillis();
		// The result is saved before LearnActivity is built, so it is part of the lessons the
		// screen loads.
		l.addResult(e);
		VokabelStore.saveLektion(ctx, l);

		LearnActivity learn = Robolectric.buildActivity(LearnActivity.class).setup().get();
		// The statistics button becomes visible only after the lessons have loaded, so clicking
		// earlier could miss it.
		waitFor(() -> learn.findViewById(R.id.learnStats).getVisibility() == android.view.View.VISIBLE);
		learn.findViewById(R.id.learnStats).performClick();
		Intent i = shadowOf(learn).getNextStartedActivity();
		assertEquals(LearnStatsActivity.class.getName(), i.getComponent().getClassName());

		LearnStatsActivity stats = Robolectric.buildActivity(LearnStatsActivity.class, i).setup().get();
		ViewGroup bars = stats.findViewById(R.id.diagrammContainer);
		// One bar is expected per stored lesson, two here.
		waitFor(() -> bars.getChildCount() == 2);
		assertEquals(2, bars.getChildCount());
		StringBuilder shown = new StringBuilder();
		// Each bar holds the lesson title as its first child and the result text as its second;
		// they are joined as "title: text" lines so that a failed check prints every bar.
		for (int n = 0; n < bars.getChildCount(); n++) {
			ViewGroup bar = (ViewGroup) bars.getChildAt(n);
			shown.append(((TextView) bar.getChildAt(0)).getText()).append(": ")
					.append(((TextView) bar.getChildAt(1)).getText()).append("\n");
		}
		String s = shown.toString();
		org.junit.Assert.assertTrue(s, s.contains("Beispiel: a-Deklination: Letzte Abfrage: 2 von 3 Vokabeln gewusst"));
		// The lesson without a stored result still gets a bar, reading 0 of 4.
		org.junit.Assert.assertTrue(s, s.contains("Beispiel: a-Konjugation: Letzte Abfrage: 0 von 4 Vokabeln gewusst"));
	}
}
