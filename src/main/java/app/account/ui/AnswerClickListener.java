/*
 * Sends the player's choice for the current question to the server and reacts to the verdict. A
 * click maps the option number to a key, posts it with the activity's question id, and shows a
 * loading indicator until the request ends. A correct answer advances the shared level counter,
 * updates the level label and marks the chosen option. It then either goes straight to the reward
 * check or offers to load the next question. A wrong answer only offers the next question.
 */
package app.account.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellaza.app.MainActivity;
import cn.tellaza.app.R;
import cn.tellaza.base.ResponseVo;
import cn.tellaza.vo.AnswerRequest;

import com.google.gson.JsonObject;

import app.common.config.AppConfig;
import app.common.util.ConfirmCallback;
import app.common.util.DialogUtil;
import app.common.util.HttpClient;
import app.common.util.ResponseCallback;

public class AnswerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int option;

    @Override
    public void onClick(View view) {
        // Only option 1 maps to "A"; every other value, such as 2, 0 or 3, is sent as "B". Only 1
        // and 2 highlight an option image below.
        String optionKey = "A";
        if (option != 1){
            optionKey = "B";
        }
        AnswerRequest questionRequest = AnswerRequest.builder().questionId(activity.question.getId()).optionKey(optionKey).build();
        activity.showLoading();
        HttpClient.ApiClient.post(activity, "question/question/answer", questionRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ResponseVo responseVo) {
                JsonObject jsonObject = responseVo.getData();
                if(jsonObject.get("result").getAsBoolean()){
                    // channelMode is static, so every MainActivity instance shares the count and
                    // it outlives this instance. For example, 3 becomes 4 and the label then reads
                    // 第4关.
                    MainActivity.channelMode++;
                    TextView textView = activity.findViewById(R.id.channel_mode);
                    textView.setText("第"+MainActivity.channelMode+"关");
                    if(option == 1){
                        ImageView imageView = activity.findViewById(R.id.AImageView);
                        imageView.setImageResource(R.drawable.option_selected);
                    }
                    if(option == 2){
                        ImageView imageView = activity.findViewById(R.id.BImageView);
                        imageView.setImageResource(R.drawable.option_selected);
                    }
                    // With directReward set, the reward flow for a passed level runs instead of
                    // the confirm dialog, so loadQuestion is not called from here.
                    if(AppConfig.directReward){
                        activity.preCheckReward(MainActivity.CHANNEL_PASS);
                    }else{
                        DialogUtil.showConfirm(activity, "回答正确，继续下一关", new ConfirmCallback(){

                            @Override
                            public void confirm() {
                                activity.loadQuestion();
                            }

                            @Override
                            public void close() {

                            }
                        });
                    }
                }else{
                    DialogUtil.showConfirm(activity, "回答错误，继续努力！", new ConfirmCallback(){

                        @Override
                        public void confirm() {
                            activity.loadQuestion();
                        }

                        @Override
                        public void close() {

                        }
                    });
                }
            }

            @Override
            public void onFailed(Throwable throwable) {

            }

            @Override
            public void onFinish(ResponseVo responseVo) {
                // Pairs with the showLoading call made just before the post.
                activity.hideLoading();
            }
        });
    }

    public AnswerClickListener(MainActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }
}
