/*
 * Runs a Swing flash-card quiz: a New Quiz dialog picks a text file of alternating question and
 * answer lines plus options, and the main window then shows one prompt at a time and grades what
 * the user types. Loading goes through nq_done_btnActionPerformed, which reads the file into the
 * questions list, copies the dialog's choices into the mode fields and calls next_question. Each
 * Enter typed in the answer box reaches check_answer. That method alternates between grading the
 * typed text, which updates per-question and total counts, and, on the following Enter, clearing
 * the feedback and either repeating the same prompt or moving on through next_question. The mode
 * fields are shared state: open_miActionPerformed copies them back into the dialog's radio
 * buttons, and the Report menu item, enabled after the first load, lists every question's counts.
 */
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Quiz extends javax.swing.JFrame {



    /*
     * File handling stuff
     */
    private FileInputStream fstream;
    private DataInputStream in;
    private BufferedReader br;
    /**
     * Holds the line most recently read; these reader fields are used only inside the reading loop
     * of nq_done_btnActionPerformed.
     */
    private String strLine;
    
    /*
     * List of all the questions in the current quiz
     */
    private ArrayList<Question> questions = new ArrayList<Question>();
    
    /*
     * Quiz statistics
     */
    private int total_asked;
    /**
     * Both totals are reset to zero on every successful load and are shown in score_lbl as
     * "correct / asked".
     */
    private int total_correct;
    
    /*
     * Randomizer
     */
    private Random r = new Random();
    
    /*
     * Index of the current question
     */
    private int current_question;
    
    /*
     * Question/answer mode
     * 
     * True    =    display question
     * False   =    display answer
     */
    private boolean display_question = true;
    
    /*
     * Feedback state flag
     * 
     * False    =    no feedback
     * True     =    feedback on the last answer is being shown
     */
    private boolean feedback_state = false;
    
    /*
     * Used to determine if the last question was answered correctly
     * 
     * False    =    last question was wrong
     * True     =    last question was right
     */
    private boolean last_question_right = true;
    
    /*
     * User preference variables
     * 
     * 0    =  Only Questions (first)
     * 1    =  Only Answers (second)
     * 2    =  Both Q/A (third)
     */
    private int ask_mode = 0;
    
    /*
     * 0      =  sequential
     * 1      =  random
     * 2      =  weighted randomized
     */
    private int next_question_mode = 2;
    
    /*
     * Number of extra random picks in weighted mode; the pick with the
     * lowest accuracy is chosen
     */
    private int base_number = 5;
    
    /*
     *  true    =   case sensitive
     *  false   =   ignore case
     */
    private boolean case_sensative_mode = true;
    
    /*
     *  true    =   re-ask wrongly answered questions
     *  false   =   do not re-ask
     */
    private boolean re_ask_mode = true;


    
    
    
    
    
    

    /**
     * Every component below is created and wired in initComponents; none exists before the
     * constructor runs.
     */
    private JTextArea answer_area;
    private JRadioButton answer_rb;
    private JPanel ask_pnl;
    private ButtonGroup auto_re_ask_btngroup;
    private JLabel bad_file_lbl;
    private JDialog bad_file_name;
    private JButton bad_file_ok_button;
    private JSpinner base_spn;
    private JButton browse_files_button;
    private ButtonGroup case_btngroup;
    private JLabel case_lbl;
    private JPanel case_pnl;
    private JRadioButton case_sensative_rb;
    private JFileChooser choose_file;
    private ButtonGroup choose_question_btngroup;
    private JRadioButton dont_re_ask_rb;
    private JMenuItem exit_mi;
    private JMenu file_menu;
    private JTextField file_name;
    private JRadioButton ignore_case_rb;
    private JLabel file_lbl;
    private JLabel ask_lbl;
    private JScrollPane answer_scroll_pane;
    private JScrollPane question_scroll_pane;
    private JMenuBar main_menu_mb;
    private JDialog new_quiz;
    private JLabel not_create_lbl;
    private JButton nq_cancel_btn;
    private JButton nq_done_btn;
    private JMenuItem open_mi;
    private JRadioButton question_answer_rb;
    private JTextArea question_area;
    private ButtonGroup question_btngroup;
    private JLabel question_lbl;
    private JPanel question_pnl;
    private JRadioButton question_rb;
    private JRadioButton random_rb;
    private JLabel re_ask_lbl;
    private JPanel re_ask_pnl;
    private JRadioButton re_ask_rb;
    private JTextPane report_area;
    private JDialog report_dialog;
    private JButton report_done;
    private JLabel report_lbl;
    private JMenuItem report_mi;
    private JScrollPane report_scroll_pane;
    private JLabel score_lbl;
    private JRadioButton sequential_rb;
    private JLabel weighted_label;
    private JRadioButton weighted_rb;
    
    
    /**
     * Building the window touches Swing components, so main runs this constructor through
     * EventQueue.invokeLater on the event thread.
     */
    public Quiz() {
        initComponents();
    }


    /**
     * Builds four windows: the main frame with its menu, the New Quiz options dialog, the Bad File
     * message and the Report dialog. The three dialogs are created without an owner and start
     * hidden; menu and button handlers show and hide them.
     */
    private void initComponents() {

        choose_file = new JFileChooser();
        new_quiz = new JDialog();
        file_lbl = new JLabel();
        file_name = new JTextField();
        browse_files_button = new JButton();
        ask_pnl = new JPanel();
        ask_lbl = new JLabel();
        question_rb = new JRadioButton();
        answer_rb = new JRadioButton();
        question_answer_rb = new JRadioButton();
        question_pnl = new JPanel();
        question_lbl = new JLabel();
        sequential_rb = new JRadioButton();
        random_rb = new JRadioButton();
        weighted_rb = new JRadioButton();
        weighted_label = new JLabel();
        base_spn = new JSpinner();
        case_pnl = new JPanel();
        case_lbl = new JLabel();
        case_sensative_rb = new JRadioButton();
        ignore_case_rb = new JRadioButton();
        nq_done_btn = new JButton();
        nq_cancel_btn = new JButton();
        re_ask_pnl = new JPanel();
        re_ask_lbl = new JLabel();
        re_ask_rb = new JRadioButton();
        dont_re_ask_rb = new JRadioButton();
        question_btngroup = new ButtonGroup();
        choose_question_btngroup = new ButtonGroup();
        case_btngroup = new ButtonGroup();
        bad_file_name = new JDialog();
        bad_file_lbl = new JLabel();
        not_create_lbl = new JLabel();
        bad_file_ok_button = new JButton();
        report_dialog = new JDialog();
        report_scroll_pane = new JScrollPane();
        report_area = new JTextPane();
        report_lbl = new JLabel();
        report_done = new JButton();
        auto_re_ask_btngroup = new ButtonGroup();
        answer_scroll_pane = new JScrollPane();
        answer_area = new JTextArea();
        question_scroll_pane = new JScrollPane();
        question_area = new JTextArea();
        score_lbl = new JLabel();
        main_menu_mb = new JMenuBar();
        file_menu = new JMenu();
        open_mi = new JMenuItem();
        report_mi = new JMenuItem();
        exit_mi = new JMenuItem();

        choose_file.setMinimumSize(new java.awt.Dimension(400, 220));

        new_quiz.setTitle("New Quiz");
        // Kept on top so the dialog is not lost behind the main frame;
        // browse_files_buttonActionPerformed lowers it while the file chooser is open.
        new_quiz.setAlwaysOnTop(true);
        new_quiz.setMinimumSize(new java.awt.Dimension(450, 400));

        file_lbl.setText("File:");

        browse_files_button.setText("Browse...");
        // Each listener here only forwards to a private handler method, so the behaviour lives in
        // those methods rather than in the anonymous classes.
        browse_files_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browse_files_buttonActionPerformed(evt);
            }
        });

        ask_pnl.setBorder(BorderFactory.createEtchedBorder());
        ask_pnl.setName("Question");

        ask_lbl.setText("Ask");

        // Adding the buttons to one ButtonGroup makes them mutually exclusive; selecting
        // question_rb matches the starting ask_mode of 0.
        question_btngroup.add(question_rb);
        question_rb.setSelected(true);
        question_rb.setText("Question");
        question_rb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        question_rb.setMargin(new Insets(0, 0, 0, 0));

        question_btngroup.add(answer_rb);
        answer_rb.setText("Answer");
        answer_rb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        answer_rb.setMargin(new Insets(0, 0, 0, 0));

        question_btngroup.add(question_answer_rb);
        question_answer_rb.setText("Question or Answer");
        question_answer_rb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        question_answer_rb.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout ask_pnlLayout = new GroupLayout(ask_pnl);
        ask_pnl.setLayout(ask_pnlLayout);
        ask_pnlLayout.setHorizontalGroup(
            ask_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ask_pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ask_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ask_pnlLayout.createSequentialGroup()
                        .addComponent(question_rb)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(answer_rb)
                        .addGap(6, 6, 6)
                        .addComponent(question_answer_rb))
                    .addComponent(ask_lbl))
                .addContainerGap(116, Short.MAX_VALUE))
        );
        ask_pnlLayout.setVerticalGroup(
            ask_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ask_pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ask_lbl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ask_pnlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(question_rb)
                    .addComponent(answer_rb)
                    .addComponent(question_answer_rb))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        question_pnl.setBorder(BorderFactory.createEtchedBorder());

        question_lbl.setText("Choose Next Question Mode");

        choose_question_btngroup.add(sequential_rb);
        sequential_rb.setText("Sequential");
        sequential_rb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sequential_rb.setMargin(new Insets(0, 0, 0, 0));

        choose_question_btngroup.add(random_rb);
        random_rb.setText("Random");
        random_rb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        random_rb.setMargin(new Insets(0, 0, 0, 0));

        choose_question_btngroup.add(weighted_rb);
        // Preselected to match the starting next_question_mode of 2, so the weighting label and
        // spinner start out visible.
        weighted_rb.setSelected(true);
        weighted_rb.setText("Weighted");
        weighted_rb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        weighted_rb.setMargin(new Insets(0, 0, 0, 0));
        // Fires on both selection and deselection, which lets weighted_rbItemStateChanged hide the
        // weighting controls whenever another mode is picked.
        weighted_rb.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                weighted_rbItemStateChanged(evt);
            }
        });

        weighted_label.setText("Weighting Base");

        // Starts at the initial base_number.
        base_spn.setValue(base_number);
        // Any edit that drops the value below 1 is pushed back to 1 by base_spnStateChanged, so
        // base_number never receives zero or a negative count.
        base_spn.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                base_spnStateChanged(evt);
            }
        });

        GroupLayout question_pnlLayout = new GroupLayout(question_pnl);
        question_pnl.setLayout(question_pnlLayout);
        question_pnlLayout.setHorizontalGroup(
            question_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(question_pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(question_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(question_lbl)
                    .addGroup(question_pnlLayout.createSequentialGroup()
                        .addComponent(sequential_rb)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(random_rb)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(weighted_rb)
                        .addGap(20, 20, 20)
                        .addComponent(weighted_label)
                        .addGap(4, 4, 4)
                        .addComponent(base_spn, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(17, Short.MAX_VALUE))
        );
        question_pnlLayout.setVerticalGroup(
            question_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(question_pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(question_lbl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(question_pnlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sequential_rb)
                    .addComponent(random_rb)
                    .addComponent(weighted_rb)
                    .addComponent(weighted_label)
                    .addComponent(base_spn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        case_pnl.setBorder(BorderFactory.createEtchedBorder());

        case_lbl.setText("Case Sensitivity");

        case_btngroup.add(case_sensative_rb);
        // Preselected to match case_sensative_mode starting as true.
        case_sensative_rb.setSelected(true);
        case_sensative_rb.setText("Case Sensative");
        case_sensative_rb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        case_sensative_rb.setMargin(new Insets(0, 0, 0, 0));

        case_btngroup.add(ignore_case_rb);
        ignore_case_rb.setText("Ignore Case");
        ignore_case_rb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ignore_case_rb.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout case_pnlLayout = new GroupLayout(case_pnl);
        case_pnl.setLayout(case_pnlLayout);
        case_pnlLayout.setHorizontalGroup(
            case_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(case_pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(case_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(case_lbl)
                    .addGroup(case_pnlLayout.createSequentialGroup()
                        .addComponent(case_sensative_rb)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ignore_case_rb)))
                .addContainerGap(181, Short.MAX_VALUE))
        );
        case_pnlLayout.setVerticalGroup(
            case_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(case_pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(case_lbl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(case_pnlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(case_sensative_rb)
                    .addComponent(ignore_case_rb))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        nq_done_btn.setText("Done");
        // Done is the only path that loads a file and starts a quiz.
        nq_done_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nq_done_btnActionPerformed(evt);
            }
        });

        nq_cancel_btn.setText("Cancel");
        nq_cancel_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nq_cancel_btnActionPerformed(evt);
            }
        });

        re_ask_pnl.setBorder(BorderFactory.createEtchedBorder());

        re_ask_lbl.setText("Auto Re-Ask Wrong questions");

        auto_re_ask_btngroup.add(re_ask_rb);
        // Preselected to match re_ask_mode starting as true.
        re_ask_rb.setSelected(true);
        re_ask_rb.setText("Auto Re-Ask");
        re_ask_rb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        re_ask_rb.setMargin(new Insets(0, 0, 0, 0));

        auto_re_ask_btngroup.add(dont_re_ask_rb);
        dont_re_ask_rb.setText("Do Not Re Ask");
        dont_re_ask_rb.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        dont_re_ask_rb.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout re_ask_pnlLayout = new GroupLayout(re_ask_pnl);
        re_ask_pnl.setLayout(re_ask_pnlLayout);
        re_ask_pnlLayout.setHorizontalGroup(
            re_ask_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(re_ask_pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(re_ask_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(re_ask_lbl)
                    .addGroup(re_ask_pnlLayout.createSequentialGroup()
                        .addComponent(re_ask_rb)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dont_re_ask_rb)))
                .addContainerGap(185, Short.MAX_VALUE))
        );
        re_ask_pnlLayout.setVerticalGroup(
            re_ask_pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(re_ask_pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(re_ask_lbl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(re_ask_pnlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(re_ask_rb)
                    .addComponent(dont_re_ask_rb))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Stacks the dialog top to bottom: the file row, then the Ask, Next Question, Case and
        // Re-Ask panels, then the Done and Cancel buttons; the panels stretch to the dialog width.
        GroupLayout new_quizLayout = new GroupLayout(new_quiz.getContentPane());
        new_quiz.getContentPane().setLayout(new_quizLayout);
        new_quizLayout.setHorizontalGroup(
            new_quizLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(new_quizLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(new_quizLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(re_ask_pnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(question_pnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ask_pnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(new_quizLayout.createSequentialGroup()
                        .addComponent(file_lbl)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(file_name, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browse_files_button))
                    .addComponent(case_pnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(new_quizLayout.createSequentialGroup()
                        .addComponent(nq_done_btn)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nq_cancel_btn)))
                .addContainerGap())
        );
        new_quizLayout.setVerticalGroup(
            new_quizLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(new_quizLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(new_quizLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(file_lbl)
                    .addComponent(browse_files_button)
                    .addComponent(file_name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ask_pnl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(question_pnl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(case_pnl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(re_ask_pnl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(new_quizLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nq_done_btn)
                    .addComponent(nq_cancel_btn))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Shown on top of the New Quiz dialog when loading fails or the file is empty; New Quiz
        // stays open behind it so another file can be tried.
        bad_file_name.setTitle("Bad File");
        bad_file_name.setAlwaysOnTop(true);
        bad_file_name.setMinimumSize(new java.awt.Dimension(150, 125));

        bad_file_lbl.setText("Bad File Name");

        not_create_lbl.setText("Could not create quiz");

        bad_file_ok_button.setText("OK");
        bad_file_ok_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bad_file_ok_buttonActionPerformed(evt);
            }
        });

        GroupLayout bad_file_nameLayout = new GroupLayout(bad_file_name.getContentPane());
        bad_file_name.getContentPane().setLayout(bad_file_nameLayout);
        bad_file_nameLayout.setHorizontalGroup(
            bad_file_nameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bad_file_nameLayout.createSequentialGroup()
                .addGroup(bad_file_nameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(bad_file_nameLayout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addComponent(bad_file_lbl))
                    .addGroup(bad_file_nameLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(not_create_lbl))
                    .addGroup(bad_file_nameLayout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(bad_file_ok_button)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bad_file_nameLayout.setVerticalGroup(
            bad_file_nameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bad_file_nameLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bad_file_lbl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(not_create_lbl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bad_file_ok_button)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        report_dialog.setMinimumSize(new java.awt.Dimension(500, 300));

        // The report pane scrolls, so a long quiz's report can exceed the dialog's height.
        report_scroll_pane.setViewportView(report_area);

        report_lbl.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 24));
        report_lbl.setText("Report");

        report_done.setText("Done");
        report_done.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                report_doneActionPerformed(evt);
            }
        });

        GroupLayout report_dialogLayout = new GroupLayout(report_dialog.getContentPane());
        report_dialog.getContentPane().setLayout(report_dialogLayout);
        report_dialogLayout.setHorizontalGroup(
            report_dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(report_dialogLayout.createSequentialGroup()
                .addGroup(report_dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(report_dialogLayout.createSequentialGroup()
                        .addGap(217, 217, 217)
                        .addComponent(report_lbl))
                    .addGroup(report_dialogLayout.createSequentialGroup()
                        .addGap(229, 229, 229)
                        .addComponent(report_done))
                    .addGroup(report_dialogLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(report_scroll_pane, GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)))
                .addContainerGap())
        );
        report_dialogLayout.setVerticalGroup(
            report_dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(report_dialogLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(report_lbl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(report_scroll_pane, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(report_done)
                .addContainerGap())
        );

        // Closing the main frame ends the program, the same as the Exit menu item.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Quiz");

        answer_area.setColumns(20);
        answer_area.setLineWrap(true);
        answer_area.setRows(5);
        // keyTyped is used because Enter has already put its newline into the text by the time it
        // arrives, which answer_areaKeyTyped relies on when stripping it.
        answer_area.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                answer_areaKeyTyped(evt);
            }
        });
        answer_scroll_pane.setViewportView(answer_area);

        question_area.setColumns(20);
        // Read-only because it serves as the output area, showing the prompt and afterwards the
        // "Correct" or "Wrong" feedback.
        question_area.setEditable(false);
        question_area.setRows(5);
        question_scroll_pane.setViewportView(question_area);

        score_lbl.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 18));
        // Replaced by "0 / 0" once a quiz loads, then by the running score after each graded
        // answer.
        score_lbl.setText("No Quiz Loaded");

        file_menu.setText("File");

        open_mi.setText("New Quiz...");
        open_mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                open_miActionPerformed(evt);
            }
        });
        file_menu.add(open_mi);

        report_mi.setText("Report");
        // Stays disabled until the first successful load, so the report never runs before a quiz
        // exists.
        report_mi.setEnabled(false);
        report_mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                report_miActionPerformed(evt);
            }
        });
        file_menu.add(report_mi);

        exit_mi.setText("Exit");
        exit_mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exit_miActionPerformed(evt);
            }
        });
        file_menu.add(exit_mi);

        main_menu_mb.add(file_menu);

        setJMenuBar(main_menu_mb);

        // Places the score label above a 157-pixel-high question area and an 88-pixel-high answer
        // area, both stretching with the frame width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(question_scroll_pane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
                    .addComponent(answer_scroll_pane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
                    .addComponent(score_lbl, GroupLayout.Alignment.LEADING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(score_lbl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(question_scroll_pane, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(answer_scroll_pane, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to its components' preferred sizes before main makes it visible.
        pack();
    }

    /**
     * Only hides the dialog; the next Report rebuilds its text from the current counts.
     */
    private void report_doneActionPerformed(ActionEvent evt) {
        
        report_dialog.setVisible(false);

    }

    /**
     * Rebuilds the report from the questions list each time, so it reflects every answer graded up
     * to now. For every question it writes the question, the answer, the asked and correct counts,
     * and an accuracy line.
     */
    private void report_miActionPerformed(ActionEvent evt) {
        
        String report_string = "";
                
        for (int i = 0; i < questions.size(); i++) {
            report_string = report_string + questions.get(i).question + "\n";
            report_string = report_string + questions.get(i).answer + "\n";
            report_string = report_string + "Asked " + questions.get(i).asked + " times. Answered Correctly " + questions.get(i).correct + " times\n";
            // The cast truncates rather than rounds: a percent() of 0.666 becomes 66.6 and then
            // 66, shown as "66% Accuraccy".
            int percent = (int)(questions.get(i).percent() * 100.0);
            report_string = report_string + percent + "% Accuraccy\n\n";
        }
        
        // The dialog is modeless, so the main window keeps working while the report is open.
        report_area.setText(report_string);
        report_dialog.setVisible(true);

    }
    
    
    
    /*
     * Decides on the next question, stores its index in current_question
     * and displays it
     */
    private void next_question()
    {
        if( next_question_mode == 0 )              //Sequential mode
        {
            // Wraps to the start after the last entry: with 4 questions, index 3 becomes (3 + 1) %
            // 4 = 0. Loading sets the index to size - 1, so the first question asked in this mode
            // is index 0.
            current_question = (current_question + 1) % questions.size();
        }
        else if( next_question_mode == 1 )
        {
            // Uniform pick, which can repeat the question just asked.
            current_question = r.nextInt(questions.size());
        }
        else if( next_question_mode == 2 )
        {
            // Makes one pick and then base_number more, keeping the one whose percent() is lowest;
            // with base_number 5 that is six draws in all, which favours questions answered
            // poorly.
            current_question = r.nextInt(questions.size());
            
            for(int i = 0; i < base_number; i++)
            {
                int temp = r.nextInt(questions.size());
                
                // The strict comparison keeps the earlier pick on a tie, and a draw may land on
                // the same index again.
                if( questions.get(temp).percent() < questions.get(current_question).percent())
                {
                    current_question = temp;
                }
            }
        }
        
        // In mixed mode each new question flips a coin for which side to show; in modes 0 and 1
        // display_question keeps the value set at load time.
        if( ask_mode == 2)
        {
            display_question = r.nextBoolean();
        }
    
        // The shown side decides what check_answer expects: when the question is shown, the answer
        // must be typed, and the other way round.
        if( display_question )
        {
            question_area.setText(questions.get(current_question).question);
        }
        else
        {
            question_area.setText(questions.get(current_question).answer);
        }
    }


    /**
     * Leaves the New Quiz dialog open, since loading stopped before it was hidden.
     */
    private void bad_file_ok_buttonActionPerformed(ActionEvent evt) {
        
        bad_file_name.setVisible(false);
        
    }


    /**
     * The value goes through toString and parseInt, which assumes the spinner holds a whole
     * number. Setting 1 fires this listener once more, and that second pass leaves 1 unchanged.
     */
    private void base_spnStateChanged(ChangeEvent evt) {
        
        if( Integer.parseInt(base_spn.getValue().toString()) < 1 )
        {
            base_spn.setValue(1);
        }
        
    }

    /**
     * Either loads a new quiz and starts it, or shows Bad File and leaves every setting and the
     * old quiz as they were. The settings are copied from the radio buttons only after a
     * successful read.
     */
    private void nq_done_btnActionPerformed(ActionEvent evt) {
        
        try
        {
            // The path is whatever text sits in the field, typed or filled in by Browse; a file
            // that cannot be opened throws and goes to the catch below.
            fstream = new FileInputStream(file_name.getText());
            in = new DataInputStream(fstream);
            br = new BufferedReader(new InputStreamReader(in));
            // A new list replaces the old quiz only once the whole file has been read and holds a
            // question. All per-question statistics start over with each load.
            ArrayList<Question> loaded = new ArrayList<Question>();
            
            // The file is read as alternating lines: a question line followed by its answer line.
            // A final question with no following line is still added, with an empty answer.
            while( (strLine = br.readLine()) != null)
            {
                Question temp = new Question();
                temp.question = strLine;
                
                // Reads the paired answer line, so each pass through the loop uses up two lines of
                // the file.
                if( (strLine = br.readLine()) != null)
                {
                    temp.answer = strLine;
                }
                
                loaded.add(temp);
            }
            
            in.close();
            
            // An empty file has no question to ask, so it is refused like an unreadable one.
            if( loaded.isEmpty() )
            {
                bad_file_name.setVisible(true);
                return;
            }
            
            questions = loaded;
        }
        
        catch(Exception e)
        {
            // Any failure while reading ends up here before settings are touched, so the old quiz
            // and modes stay in effect.
            bad_file_name.setVisible(true);
            return;
        }
        
        
        // Hidden only after a successful read, so a failed load leaves the dialog up for another
        // attempt.
        new_quiz.setVisible(false);
        
        // The question-only and answer-only modes set display_question here once. Mixed mode
        // starts it as false, but next_question overwrites it straight away with a random value.
        if( question_rb.isSelected() )
        {
            display_question = true;
            ask_mode = 0;
        }
        else
        {
            display_question = false;
            
            if( answer_rb.isSelected() )
            {
                ask_mode = 1;
            }
            else
            {
                ask_mode = 2;
            }
        }
        
        // Set one before the start so that sequential mode's first step wraps to 0; the random
        // modes ignore this value.
        current_question = questions.size() - 1;
        
        // Clears any feedback left from the previous quiz, so the first Enter after loading grades
        // an answer instead of dismissing old feedback.
        feedback_state = false;
        // From here on the list is non-empty, so the report has data.
        report_mi.setEnabled(true);
        total_asked = 0;
        total_correct = 0;
        
        if( sequential_rb.isSelected() )
        {
            next_question_mode = 0;
        }
        else if( random_rb.isSelected() )
        {
            next_question_mode = 1;
        }
        else if( weighted_rb.isSelected() )
        {
            next_question_mode = 2;
        }
        
        // Taken from the spinner only at load time; turning the spinner during a quiz has no
        // effect until Done is pressed again.
        base_number = Integer.parseInt(base_spn.getValue().toString());
        
        if( case_sensative_rb.isSelected() )
        {
            case_sensative_mode = true;
        }
        else
        {
            case_sensative_mode = false;
        }
        
        if( re_ask_rb.isSelected() )
        {
            re_ask_mode = true;
        }
        else
        {
            re_ask_mode = false;
        }
        
        // Shows the totals just reset above; check_answer updates it after each graded answer.
        score_lbl.setText("0 / 0");
        
        // Shows the first question now that every mode field is in place, because next_question
        // reads next_question_mode, base_number and ask_mode.
        next_question();



    }

    /**
     * Cancelling leaves the current quiz running; the radio buttons changed here are reset from
     * the mode fields the next time the dialog opens.
     */
    private void nq_cancel_btnActionPerformed(ActionEvent evt) {
        
        new_quiz.setVisible(false);

    }

    /**
     * Shows the weighting base controls only while weighted mode is selected, since the base is
     * used only by that mode.
     */
    private void weighted_rbItemStateChanged(ItemEvent evt) {
        
        if( weighted_rb.isSelected() )
        {
            weighted_label.setVisible(true);
            base_spn.setVisible(true);
        }
        else
        {
            weighted_label.setVisible(false);
            base_spn.setVisible(false);
        }

    }

    private void browse_files_buttonActionPerformed(ActionEvent evt) {
        
        // Lowered first because a dialog kept on top could cover the file chooser.
        new_quiz.setAlwaysOnTop(false);
        // showOpenDialog blocks until the chooser closes; a cancel leaves the path field
        // unchanged.
        if( choose_file.showOpenDialog(this) == JFileChooser.APPROVE_OPTION )
        {
            file_name.setText(choose_file.getSelectedFile().toString());
        }
        
        // Restored even when the chooser was cancelled.
        new_quiz.setAlwaysOnTop(true);

    }

    /**
     * Copies the mode fields into the dialog's radio buttons before showing it, so the dialog
     * starts from the settings of the running quiz rather than whatever was last clicked and
     * cancelled. The path field and spinner keep their previous contents.
     */
    private void open_miActionPerformed(ActionEvent evt) {
        
        if( ask_mode == 0 )
        {
            question_rb.setSelected(true);
        }
        else if( ask_mode == 1 )
        {
            answer_rb.setSelected(true);
        }
        else if( ask_mode == 2 )
        {
            question_answer_rb.setSelected(true);
        }
        
        if( next_question_mode == 0 )
        {
            sequential_rb.setSelected(true);
        }
        else if( next_question_mode == 1 )
        {
            random_rb.setSelected(true);
        }
        else if( next_question_mode == 2 )
        {
            weighted_rb.setSelected(true);
        }
        
        if( case_sensative_mode )
        {
            case_sensative_rb.setSelected(true);
        }
        else
        {
            ignore_case_rb.setSelected(true);
        }
        
        if( re_ask_mode )
        {
            re_ask_rb.setSelected(true);
        }
        else
        {
            dont_re_ask_rb.setSelected(true);
        }
        
        // The dialog is modeless, so this returns at once; loading happens later when Done is
        // pressed.
        new_quiz.setVisible(true);


    }

    /**
     * Only Enter acts; other keys just edit the answer text.
     */
    private void answer_areaKeyTyped(KeyEvent evt) {
        
        if( evt.getKeyChar() == '\n' )
            
        {
            String answer = answer_area.getText();
            
            // Drops the newline just typed, which sits right before the caret wherever Enter was
            // pressed. The trimmed text is written back so the box does not keep growing a line per
            // Enter.
            int caret = answer_area.getCaretPosition();
            // With text "Paris\n" and the caret at 6, this keeps "Paris" plus the empty text after
            // the caret, giving "Paris".
            answer = answer.substring(0, caret - 1) + answer.substring(caret);
            
            answer_area.setText(answer);
            
            // Gets the answer without the newline, so an exact match is possible.
            check_answer(answer);
        }

    }
    
    /**
     * Works as a two-step cycle driven by feedback_state: one Enter grades and shows feedback, the
     * next clears it and moves on or repeats. The same Enter never does both.
     */
    private void check_answer(String answer)
    {
        // Before any quiz has loaded there is no question to grade.
        if( questions.isEmpty() )
        {
            return;
        }
        
        // Whatever is typed at this step is thrown away; the Enter only dismisses the feedback.
        if( feedback_state == true )
        {
            feedback_state = false;
            answer_area.setText("");
            
            // Repeats the prompt on the same side without calling next_question, so in mixed mode
            // the side is not flipped again and the question does not change.
            if( re_ask_mode == true && last_question_right == false )
            {
                if( display_question )
                {
                    question_area.setText(questions.get(current_question).question);
                }
                else
                {
                    question_area.setText(questions.get(current_question).answer);
                }

            }
            else
            {
                next_question();
            }
            
            // Returns so this Enter is not also graded against the new prompt.
            return;
        }
        
        // Both sides are read because the expected text depends on which side is shown.
        String the_question = questions.get(current_question).question;
        String correct_answer = questions.get(current_question).answer;
        
        // Lowercases all three strings so the equality below ignores case; in case-sensitive mode
        // the match must be exact, including spaces.
        if( case_sensative_mode == false )
        {
            the_question = the_question.toLowerCase();
            correct_answer = correct_answer.toLowerCase();
            answer = answer.toLowerCase();
        }
        
        // When the question is shown the typed text must equal the answer; when the answer is
        // shown it must equal the question.
        if( (display_question == true && answer.equals(correct_answer)) || (display_question == false && answer.equals(the_question)) )
        {
            // The per-question counts feed percent(), which drives weighted selection and the
            // report.
            questions.get(current_question).asked++;
            questions.get(current_question).correct++;
            question_area.setText("Correct");
            last_question_right = true;
            total_asked++;
            total_correct++;
            // After, for example, 3 right out of 4 the label reads "3 / 4".
            score_lbl.setText(total_correct + " / " + total_asked);
        }
        else
        {
            total_asked++;
            score_lbl.setText(total_correct + " / " + total_asked);
            last_question_right = false;
            questions.get(current_question).asked++;
            
            // The feedback shows the side that was expected, so the user sees the right reply
            // before the next Enter.
            if( display_question )
            {
                question_area.setText("Wrong\n" + questions.get(current_question).answer);
            }
            else
            {
                question_area.setText("Wrong\n" + questions.get(current_question).question);
            }
            
        }
        
        // Set on both outcomes, so the next Enter always takes the dismiss branch above.
        feedback_state = true;
    }

    /**
     * Ends the program straight away, the same as closing the main frame.
     */
    private void exit_miActionPerformed(ActionEvent evt) {
        
        System.exit(0);

    }



    public static void main(String args[]) {
        
        // Builds and shows the frame on the Swing event thread, where all the handlers in this
        // class also run.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Quiz().setVisible(true);
            }
        });
        
    }

}
