package com.galteren.android.core.legacy;

import android.content.Context;

import com.galteren.android.core.data.Content;
import com.galteren.android.core.data.Loader;
import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.ModelHelper;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.newarchitecture.tools.Managers;
import com.lanrovik.backend.TestBackend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/** Fills the legacy store the way its loaders do: models built by ModelHelper, rows and links through ReflectionDB. */
class LegacyStore {
    static final int DIALOG_ID = 501;
    static final int WATCH_ID = 601, LEARN_ID = 602, SPEAK_ID = 603, QUIZ_ID = 604;
    static final int UNIT_ID = 71, COURSE_ID = 81;
    static final String[][] LINES = {{"Can I get a coffee", "Can", "I", "get", "a", "coffee"}, {"Sure here you go", "Sure", "here", "you", "go"}};

    static void seedDialog(Context ctx) throws Exception {
        // as at app start; the legacy stores are process singletons: bind them to this test's files
        TestBackend.use();
        new Managers(ctx).initManagers().blockingFirst();
        Content.resetReflectionDB(ctx);
        Content.resetProgressDB(ctx);
        ReflectionDB db = ReflectionDB.getInstance(ctx);
        db.insert(ModelHelper.buildAccount(new JSONObject().put("accountID", 42).put("name", "Ann").put("email", "ann@example.com")));
        File video = new File(ctx.getCacheDir(), "dialog501.mp4");
        video.createNewFile();
        Models.Dialog dialog = ModelHelper.buildDialog(new JSONObject().put("dialogID", DIALOG_ID).put("title", "At the cafe")
                .put("description", "Ordering a coffee").put("demoPictureURL", "file://" + video.getParent() + "/thumb.png")
                .put("smallVideoURL", "file://" + video.getAbsolutePath()).put("difficulty", "1").put("duration", "00:00:42"));
        db.insert(dialog);
        int wordId = 900;
        for (int i = 0; i < LINES.length; i++) {
            InternalModels.Line line = ModelHelper.buildLine(new JSONObject().put("dialogLineID", 700 + i).put("transcript", LINES[i][0])
                    .put("cueStart", i * 3000).put("cueEnd", i * 3000 + 2500));
            db.insert(line);
            db.addLink(dialog, DIALOG_ID, line.getId());
            for (int w = 1; w < LINES[i].length; w++) {
                InternalModels.BaseWord word = ModelHelper.buildBaseWord(new JSONObject().put("wordInstanceID", ++wordId).put("wordRootID", wordId + 100).put("orthography", LINES[i][w]));
                db.insert(word);
                InternalModels.LineWord lineWord = ModelHelper.buildLineWord(wordId, word, line);
                db.insert(lineWord);
                db.addLink(line, line.getId(), lineWord.getId());
            }
        }
        JSONArray activities = new JSONArray()
                .put(activity(WATCH_ID, DIALOG_ID, 9)).put(activity(LEARN_ID, DIALOG_ID, 10).put("words", new JSONArray()
                        .put(new JSONObject().put("dialogLineID", 700).put("wordRootID", 1005))))
                .put(activity(SPEAK_ID, DIALOG_ID, 11)).put(activity(QUIZ_ID, -1, 17));
        Loader.loadCoursesFromJSON(ctx, new JSONArray().put(new JSONObject().put("courseID", COURSE_ID).put("name", "Cafe English")
                .put("courseUnits", new JSONArray().put(new JSONObject().put("unitID", UNIT_ID).put("name", "Ordering")))
                .put("activities", activities)));
    }

    /** One quiz word with three distractors and an example, built as the quiz loader builds them; the unit's progress row as the course loader keeps it. */
    static void seedQuiz(Context ctx) throws Exception {
        seedDialog(ctx);
        ReflectionDB db = ReflectionDB.getInstance(ctx);
        InternalModels.VocabQuiz quiz = ModelHelper.buildVocabQuiz(QUIZ_ID);
        db.insert(quiz);
        JSONObject wordJson = word(1005, "coffee", "a hot drink made from roasted beans");
        InternalModels.QuizWord word = ModelHelper.buildQuizWord(wordJson);
        InternalModels.RootQuizWord root = ModelHelper.buildRootQuizWord(wordJson.put("wordHeadID", 1105), word.getId());
        db.insert(word);
        db.insert(root);
        db.addLink(quiz, quiz.getId(), root.getId());
        String[][] others = {{"tea", "a drink made from dried leaves"}, {"cup", "a small bowl with a handle"}, {"sugar", "a sweet white substance"}};
        for (int i = 0; i < others.length; i++) {
            InternalModels.QuizWord distractor = ModelHelper.buildQuizWord(word(1201 + i, others[i][0], others[i][1]));
            db.insert(distractor);
            db.addLink(root, root.getId(), distractor.getId());
        }
        InternalModels.QuizExampleList examples = ModelHelper.buildQuizExampleList(root.getId());
        db.insert(examples);
        InternalModels.QuizExample example = ModelHelper.buildQuizExample(new JSONObject().put("dialogLineID", 700).put("transcript", LINES[0][0]));
        db.insert(example);
        db.addLink(examples, examples.getId(), example.getId());
        quiz.setWordsToQuiz(new int[]{root.getId()}, ctx);
        ProgressDB.getInstance(ctx).insert(ModelHelper.buildUnit(new JSONObject().put("unitID", UNIT_ID).put("name", "Ordering")));
    }

    private static JSONObject word(int rootId, String name, String definition) throws Exception {
        return new JSONObject().put("wordRootID", rootId).put("orthography", name).put("definition", definition);
    }

    private static JSONObject activity(int id, int dialogId, int type) throws Exception {
        return new JSONObject().put("activityID", id).put("dialogID", dialogId).put("activityTypeID", type).put("unitID", UNIT_ID);
    }
}
