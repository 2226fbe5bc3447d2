package com.brabeno.app.activity.Feedback;

/**
 * Detail of a feedback task received by the user ("feedbackAcceptBean", "FeedbackBean"): the same
 * feedback page as FWJDDetailActivity, which reads the "FeedbackBean" extra.
 */
public class FWJDMineDetailActivity extends FWJDDetailActivity {
}
