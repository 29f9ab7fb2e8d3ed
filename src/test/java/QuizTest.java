/*
 * Exercises the Quiz window end to end by reaching its private Swing fields through reflection and
 * clicking, typing and pressing Enter on them as a user would. Each test builds a Quiz, uses load
 * to write quiz text to a temporary file and push it through the New Quiz dialog, then answers
 * with type and press_enter and checks the labels and text areas. All component work goes through
 * on_edt, which runs it on the event thread and carries failures back to JUnit. close_windows
 * disposes every window after each test, so frames from one test cannot turn up in another test's
 * Frame.getFrames search.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * Drives the real Quiz through the components and listeners it wires itself.
 * Every test body runs on the Swing event thread.
 */
public class QuizTest {

    /**
     * Question and answer sit on alternating lines, giving two pairs; the tests expect the France
     * line to be asked first and Paris to be its answer.
     */
    private static final String CAPITALS = "Capital of France\nParis\nCapital of Spain\nMadrid\n";

    /**
     * A fresh folder is created for each test and removed afterwards, so quiz files and picked
     * files never carry over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Assigned at the start of each test; get reads fields from this instance, so it must be set
     * before any other helper runs.
     */
    private Quiz quiz;

    /**
     * Unlike Runnable, this lets test bodies throw checked exceptions such as reflection or IO
     * failures.
     */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Must be called from the test thread, because invokeAndWait throws an Error when called on
     * the event thread itself.
     */
    private static void on_edt(final Step step) throws Throwable {
        final Throwable[] failure = new Throwable[1];
        // A lambda cannot assign a local variable, so the one-element array carries any failure
        // out of the event-thread task.
        EventQueue.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // Rethrowing on the calling thread lets JUnit report assertion errors that would otherwise
        // stop on the event thread.
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @After
    public void close_windows() throws Throwable {
        on_edt(() -> {
            // getWindows includes dialogs and choosers as well as frames, so every window opened
            // during the test is disposed.
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /* Reads one of Quiz's private fields. */
    @SuppressWarnings("unchecked")
    private <T> T get(String name) throws Exception {
        // getDeclaredField finds only fields declared on Quiz itself; a misspelled name fails the
        // test with NoSuchFieldException.
        Field f = Quiz.class.getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong expected type surfaces as a ClassCastException at the
        // caller.
        return (T) f.get(quiz);
    }

    private void click(String name) throws Exception {
        ((AbstractButton) get(name)).doClick();
    }

    private String text(String name) throws Exception {
        Object c = get(name);
        // Labels and text components share no getText type, so the branch picks the cast; any
        // other component throws ClassCastException.
        return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText();
    }

    private boolean visible(String name) throws Exception {
        return ((Component) get(name)).isVisible();
    }

    /* Opens File > New Quiz..., clicks the given settings, and presses Done on a new quiz file. */
    private void load(String content, String... settings) throws Exception {
        // newFile gives an empty file with a unique name, which the content then overwrites in
        // UTF-8.
        File file = tmp.newFile();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        click("open_mi");
        // Settings are clicked in order, so a later radio button in the same group overrides an
        // earlier one.
        for (String setting : settings) {
            click(setting);
        }
        ((JTextComponent) get("file_name")).setText(file.getPath());
        // Done reads the path from file_name, so the path must be set before this click.
        click("nq_done_btn");
    }

    private void type(String typed) throws Exception {
        ((JTextArea) get("answer_area")).setText(typed);
        // setText replaces the whole area, so any earlier answer is gone before Enter is sent.
        press_enter();
    }

    /* The text area holds the newline already when the key-typed Enter reaches its listeners. */
    private void press_enter() throws Exception {
        JTextArea area = get("answer_area");
        // The newline goes in first so the listeners see the same text a real key press would
        // leave behind.
        area.append("\n");
        // Java only accepts a KEY_TYPED event whose key code is VK_UNDEFINED; the character
        // carries the Enter.
        KeyEvent enter = new KeyEvent(area, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n');
        // Calling listeners directly instead of posting the event makes them run at once, so the
        // next assertion sees their effect.
        for (KeyListener l : area.getKeyListeners()) {
            l.keyTyped(enter);
        }
    }

    @Test
    public void start_shows_the_empty_quiz_window() throws Throwable {
        // Checking inside on_edt lets any work main already queued on the event thread run first.
        Quiz.main(new String[0]);
        on_edt(() -> {
            for (Frame f : Frame.getFrames()) {
                // Only a visible Quiz counts; if several match, the last one found is kept.
                if (f instanceof Quiz && f.isVisible()) {
                    quiz = (Quiz) f;
                }
            }
            assertNotNull(quiz);
            assertEquals("Quiz", quiz.getTitle());
            assertEquals("No Quiz Loaded", text("score_lbl"));
            assertEquals("", text("question_area"));
            assertFalse(((JTextComponent) get("question_area")).isEditable());
            assertTrue(((JTextComponent) get("answer_area")).isEditable());
            assertEquals("New Quiz...", ((AbstractButton) get("open_mi")).getText());
            assertFalse(((AbstractButton) get("report_mi")).isEnabled());
            assertEquals("Exit", ((AbstractButton) get("exit_mi")).getText());
        });
    }

    @Test
    public void new_quiz_dialog_browses_toggles_the_base_and_cancels() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            click("open_mi");
            assertTrue(visible("new_quiz"));

            click("sequential_rb");
            assertFalse(visible("base_spn"));
            assertFalse(visible("weighted_label"));
            click("weighted_rb");
            assertTrue(visible("base_spn"));
            assertTrue(visible("weighted_label"));

            final File picked = tmp.newFile("picked.txt");
            final JFileChooser chooser = get("choose_file");
            // Runs once the modal chooser is up, as a user's choice would.
            EventQueue.invokeLater(() -> {
                chooser.setSelectedFile(picked);
                chooser.approveSelection();
            });
            // doClick returns only when the modal chooser closes, and the chooser's event loop
            // runs the queued task that picks the file.
            click("browse_files_button");
            assertEquals(picked.toString(), text("file_name"));

            click("nq_cancel_btn");
            assertFalse(visible("new_quiz"));
            assertEquals("No Quiz Loaded", text("score_lbl"));
        });
    }

    @Test
    public void done_loads_the_quiz_and_a_bad_path_shows_bad_file() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            load(CAPITALS, "sequential_rb");
            assertFalse(visible("new_quiz"));
            // A freshly loaded quiz shows zero right out of zero asked before any answer.
            assertEquals("0 / 0", text("score_lbl"));
            assertTrue(((AbstractButton) get("report_mi")).isEnabled());
            assertEquals("Capital of France", text("question_area"));

            click("open_mi");
            ((JTextComponent) get("file_name")).setText(new File(tmp.getRoot(), "missing.txt").getPath());
            click("nq_done_btn");
            assertTrue(visible("bad_file_name"));
            assertTrue(visible("new_quiz"));
            click("bad_file_ok_button");
            assertFalse(visible("bad_file_name"));
        });
    }

    @Test
    public void enter_grades_then_goes_on() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            load(CAPITALS, "sequential_rb", "dont_re_ask_rb");
            // type ends with Enter, which grades; the following bare Enter moves on and clears the
            // answer area.
            type("Paris");
            assertEquals("Correct", text("question_area"));
            assertEquals("1 / 1", text("score_lbl"));
            press_enter();
            assertEquals("", text("answer_area"));
            assertEquals("Capital of Spain", text("question_area"));

            type("Rome");
            assertEquals("Wrong\nMadrid", text("question_area"));
            assertEquals("1 / 2", text("score_lbl"));
            // Paris counted once as correct, and Rome counted Spain as asked once with no correct
            // answer.
            ArrayList<Question> questions = get("questions");
            assertEquals(1, questions.get(0).correct);
            assertEquals(1, questions.get(1).asked);
            assertEquals(0, questions.get(1).correct);
        });
    }

    @Test
    public void sequential_asks_in_file_order_and_wraps() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            load(CAPITALS, "sequential_rb");
            assertEquals("Capital of France", text("question_area"));
            type("Paris");
            press_enter();
            assertEquals("Capital of Spain", text("question_area"));
            type("Madrid");
            press_enter();
            // With two questions in order, the third prompt wraps back to the first.
            assertEquals("Capital of France", text("question_area"));
        });
    }

    @Test
    public void report_lists_each_question_with_truncated_accuracy() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            load("Capital of France\nParis\n", "sequential_rb");
            // Two right answers out of three give 2/3 = 0.666..., and the expected report shows
            // 66%, so the percentage is truncated rather than rounded to 67.
            for (String answer : new String[] {"Paris", "Lyon", "Paris"}) {
                type(answer);
                press_enter();
            }
            click("report_mi");
            assertTrue(visible("report_dialog"));
            assertEquals("Capital of France\nParis\nAsked 3 times. Answered Correctly 2 times\n66% Accuraccy\n\n",
                    text("report_area"));
            click("report_done");
            assertFalse(visible("report_dialog"));
        });
    }

    @Test
    public void percent_is_zero_before_any_attempt_then_correct_over_asked() {
        Question q = new Question();
        // With nothing asked, percent returns 0 rather than dividing zero by zero.
        assertEquals(0.0, q.percent(), 0.0);
        q.asked = 4;
        q.correct = 3;
        assertEquals(0.75, q.percent(), 1e-9);
    }

    @Test
    public void ignore_case_accepts_other_case_and_case_sensative_does_not() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            load("Capital of France\nParis\n\n", "sequential_rb", "ignore_case_rb");
            type("PARIS");
            assertEquals("Correct", text("question_area"));
            // The blank last line is a question with an empty answer.
            press_enter();
            type("");
            // Two out of two shows that an empty answer to the blank question is graded correct.
            assertEquals("2 / 2", text("score_lbl"));

            // A second load replaces the running quiz in the same window, along with its case
            // setting.
            load("Capital of Italy\nRome\n", "sequential_rb", "case_sensative_rb");
            type("rome");
            assertEquals("Wrong\nRome", text("question_area"));
        });
    }

    @Test
    public void ask_answer_grades_the_question_and_question_or_answer_shows_both_sides() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            load(CAPITALS, "sequential_rb", "answer_rb");
            // With answer_rb the answer side is shown and the question text is the expected reply.
            assertEquals("Paris", text("question_area"));
            type("Capital of France");
            assertEquals("Correct", text("question_area"));

            load("Capital of France\nParis\n", "sequential_rb", "question_answer_rb", "dont_re_ask_rb");
            Set<String> shown = new HashSet<String>();
            // Each read follows the Enter that moves on, so only prompts reach the set, never a
            // Correct or Wrong message; both sides of the single pair must appear.
            for (int i = 0; i < 40; i++) {
                shown.add(text("question_area"));
                type("");
                press_enter();
            }
            assertEquals(2, shown.size());
        });
    }

    @Test
    public void a_wrong_answer_comes_back_only_with_auto_re_ask() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            load(CAPITALS, "sequential_rb", "re_ask_rb");
            // A wrong answer with auto re-ask is expected to bring the same question back next.
            type("Lyon");
            press_enter();
            assertEquals("Capital of France", text("question_area"));

            load(CAPITALS, "sequential_rb", "dont_re_ask_rb");
            type("Lyon");
            press_enter();
            assertEquals("Capital of Spain", text("question_area"));
        });
    }

    @Test
    public void weighted_with_a_large_base_picks_the_weak_question() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            click("open_mi");
            ((JSpinner) get("base_spn")).setValue(200);
            load(CAPITALS + "Capital of Italy\nRome\n", "weighted_rb", "dont_re_ask_rb");
            ArrayList<Question> questions = get("questions");
            // Every question starts at one asked and one correct; then Spain alone is marked as
            // missed.
            for (Question q : questions) {
                q.asked = 1;
                q.correct = 1;
            }
            questions.get(1).correct = 0;
            for (int i = 0; i < 3; i++) {
                // Each wrong answer adds another miss to Spain, so it stays the weakest question
                // and is expected on all three rounds.
                type("?");
                press_enter();
                assertEquals("Capital of Spain", text("question_area"));
            }
        });
    }

    @Test
    public void bad_path_and_cancel_keep_the_running_quiz_and_its_settings() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            load(CAPITALS, "sequential_rb", "ignore_case_rb");

            click("open_mi");
            click("answer_rb");
            click("case_sensative_rb");
            ((JTextComponent) get("file_name")).setText(tmp.getRoot().getPath());
            click("nq_done_btn");
            click("bad_file_ok_button");
            click("nq_cancel_btn");

            click("open_mi");
            // Reopening shows the running quiz's settings, not the choices abandoned by Cancel.
            assertTrue(((AbstractButton) get("question_rb")).isSelected());
            assertTrue(((AbstractButton) get("ignore_case_rb")).isSelected());
            click("nq_cancel_btn");
            assertEquals("Capital of France", text("question_area"));
            // Ignore case still holds, so lower-case paris is graded Correct.
            type("paris");
            assertEquals("Correct", text("question_area"));
        });
    }

    @Test
    public void weighting_base_below_one_comes_back_to_one() throws Throwable {
        on_edt(() -> {
            quiz = new Quiz();
            JSpinner base = get("base_spn");
            // A base of 0 is expected to read back as 1, the lowest value the spinner keeps.
            base.setValue(0);
            assertEquals(1, base.getValue());
        });
    }
}
