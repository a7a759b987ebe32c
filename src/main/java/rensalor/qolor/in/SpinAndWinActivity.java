/*
 * Runs a daily-limited prize wheel in which every spin is paid for by watching a Unity rewarded
 * ad. On start it reads the Firestore "users" document keyed by ANDROID_ID, resets spins_left to 5
 * whenever last_spin_date is not today, and prefills the saved email. A spin press hides the
 * button and loads the ad; a completed view runs a Firestore transaction that takes one spin, then
 * the wheel animates and its final angle picks a prize. A positive prize opens a claim panel that
 * saves the email and credits diamonds through ApiHelper. Every failure or empty-result path
 * re-shows and re-enables the spin button, whose state is what keeps spins from overlapping.
 */
package rensalor.qolor.in;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class SpinAndWinActivity extends AppCompatActivity {
    ImageView backImg;
    EditText emailEditText;
    TextView wonTxt;

    // UI
    Button btnSpin;

    // Spin logic
    private static final int SLICE_COUNT = 8;
    /**
     * Each slice covers 45 degrees; the prize index is the final angle divided by this value.
     */
    private static final float DEGREE_PER_SECTION = 360f / SLICE_COUNT;
    private final String placementID = "Rewarded_Android";
    /**
     * Holds one prize per slice, in slice order, so its length must equal SLICE_COUNT; a zero
     * entry means no reward and ends the round with "Try Again".
     */
    private final float[] prizes = { 0.05f, 0.00f, 0.12f, 0.00f, 0.15f, 0.05f, 0.00f, 0.15f };
    private final Random random = new Random();
    ImageView spinWheel;
    Button rewardBtn;
    LinearLayout rewardLayout, loadingAdLayout;
    private String uid;
    /**
     * prevDegree holds the wheel's current angle reduced below 360, and degree the end angle of
     * the next animation; both are rewritten on each spin.
     */
    private int prevDegree = 0;
    private int degree = 0;

    private FirebaseFirestore db;
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_and_win);

        // Init Views
        spinWheel = findViewById(R.id.spinWheel);
        rewardLayout = findViewById(R.id.rewardLayout);
        loadingAdLayout = findViewById(R.id.loadingAdLayout);
        rewardBtn = findViewById(R.id.rewardBtn);
        wonTxt = findViewById(R.id.wonTxt);
        emailEditText = findViewById(R.id.emailEditText);
        btnSpin = findViewById(R.id.btnSpin);

        backImg = findViewById(R.id.backImg);
        backImg.setOnClickListener(v -> finish());

        rewardLayout.setVisibility(View.GONE);
        loadingAdLayout.setVisibility(View.GONE);
        btnSpin.setVisibility(View.VISIBLE);

        // Firebase
        db = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        FirebaseFirestore.setLoggingEnabled(true);

        // The device's ANDROID_ID is used as the user document key
        uid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Both lookups run asynchronously and finish independently; the spin count appears on the
        // button only after this document read returns.
        checkDailySpins(uid);

        checkEmail(uid);

        // Spin Button Click
        btnSpin.setOnClickListener(v -> {
            // Disabling at once blocks a second tap from loading another ad before the layout swap
            // below hides the button.
            btnSpin.setEnabled(false); // ✅ Disable spin button
            v.animate()
                    .alpha(0.1f)
                    .setDuration(100)
                    .withEndAction(() -> v.setAlpha(1.0f))
                    .start();
            loadingAdLayout.setVisibility(View.VISIBLE);
            btnSpin.setVisibility(View.GONE);
            // Loading the ad starts the spin chain; a spin is only consumed after
            // rewardedShowListener reports a completed view.
            UnityAds.load(placementID, rewardedLoadListener);
        });

        // Initialize Unity Ads once
        UnityAds.initialize(this, getString(R.string.unity_id), false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            }
        });
    }

    private void checkEmail(String uid) {
        db.collection("users").document(uid).get()
                .addOnSuccessListener(documentSnapshot -> {
                    // An absent document or a missing email field leaves the field as laid out.
                    if (documentSnapshot.exists()) {
                        if (documentSnapshot.contains("email")) {
                            String email = documentSnapshot.getString("email");
                            emailEditText.setText(email);
                        }
                    }
                });

    }

    private void saveEmail(String uid, String email) {
        DocumentReference userRef = db.collection("users").document(uid);
        Map<String, Object> updates = new HashMap<>();
        updates.put("email", email);

        // Both result listeners are empty, so the claim flow continues without knowing whether the
        // email was stored.
        userRef.update(updates)
                .addOnSuccessListener(aVoid -> {
                })
                .addOnFailureListener(e -> {
                });
    }

    private void checkDailySpins(String uid) {
        DocumentReference userRef = db.collection("users").document(uid);
        userRef.get().addOnSuccessListener(doc -> {
            // today is the device's local calendar date, so the daily reset follows its clock and
            // time zone.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            if (doc.exists()) {
                Long storedSpins = doc.getLong("spins_left");
                long spinsLeft = storedSpins != null ? storedSpins : 0L;
                String lastDate = doc.getString("last_spin_date");
                // A missing date or any date other than today's string restores the full 5 spins
                // and records today, so unused spins never carry over; for example, a document
                // with spins_left 0 and an earlier date shows 5.
                if (lastDate == null || !lastDate.equals(today)) {
                    spinsLeft = 5;
                    userRef.update("spins_left", spinsLeft, "last_spin_date", today);
                }
                // The button shows the local value right after the update is started, without
                // waiting for the write to finish.
                updateUI((int) spinsLeft);
            } else {
                // On the first visit from this device, the document is created with the full daily
                // allowance.
                Map<String, Object> userData = new HashMap<>();
                userData.put("spins_left", 5);
                userData.put("last_spin_date", today);
                userRef.set(userData);
                updateUI(5);
            }
        });
    }

    private void useSpin(String uid) {
        DocumentReference userRef = db.collection("users").document(uid);
        // The transaction reads spins_left inside Firestore's transaction, so two concurrent spins
        // on this document cannot both use the last spin; Firestore reruns the function if the
        // document changes meanwhile.
        db.runTransaction(transaction -> {
            Long spinsLeft = transaction.get(userRef).getLong("spins_left");
            if (spinsLeft == null)
                spinsLeft = 0L;
            // A missing field counts as zero spins. Throwing aborts without writing and routes to
            // the failure listener, which shows the message and re-enables the button.
            if (spinsLeft <= 0)
                throw new FirebaseFirestoreException("No spins left", FirebaseFirestoreException.Code.ABORTED);
            long newSpins = spinsLeft - 1;
            transaction.update(userRef, "spins_left", newSpins);
            return newSpins;
        }).addOnSuccessListener(newSpins -> {
            updateUI(newSpins.intValue());
            spin();
        }).addOnFailureListener(e -> {
            Log.e("SpinError", "Firebase Error: ", e); // ✅ Full error log
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show(); // ✅ Show real error
            btnSpin.setVisibility(View.VISIBLE);
            btnSpin.setEnabled(true);
        });

    }

    private void updateUI(int spinsLeft) {
        btnSpin.setText("Spins left: " + spinsLeft);
    }

    private void spin() {
        // Starting from the current angle modulo 360 keeps animation values small across repeated
        // spins, while the wheel looks unchanged at the start.
        prevDegree = (int) (spinWheel.getRotation() % 360);
        // Adds two full turns plus 0 to 359 random degrees; for example, prevDegree 100 and a
        // random 50 give an end angle of 870, which rests at 150 degrees.
        degree = random.nextInt(360) + 360 * 2 + prevDegree;

        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(spinWheel, "rotation",
                prevDegree, degree);
        rotateAnim.setDuration(4000);
        // decelerate_quad slows the wheel toward the end of the 4000 ms run.
        rotateAnim.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.decelerate_quad));

        rotateAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // ✅ Spin start hote hi spin button ko hide karo
                btnSpin.setVisibility(View.GONE);
                btnSpin.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The double modulo keeps the angle in the range 0 to under 360, even for a
                // negative rotation.
                float actualDegree = (spinWheel.getRotation() % 360 + 360) % 360;
                float normalizedDegree = 360 - actualDegree;
                // 22.5 is half of DEGREE_PER_SECTION, shifting every slice boundary by half a
                // slice.
                float offset = 22.5f; // Fixed Offset
                float finalDegree = (normalizedDegree + offset) % 360;

                // Example: rotation 870 gives actualDegree 150 and normalizedDegree 210; adding
                // the offset gives 232.5, and dividing by 45 gives index 5 and a prize of 0.05.
                int index = (int) (finalDegree / DEGREE_PER_SECTION);
                // Clamping keeps the index inside the prizes array whatever the float result.
                index = Math.max(0, Math.min(index, prizes.length - 1));
                float prizeValue = prizes[index];

                if (prizeValue > 0) {
                    showReward(prizeValue);
                } else {
                    // ✅ Agar koi reward na mile to spin button wapas dikhao
                    btnSpin.setVisibility(View.VISIBLE);
                    btnSpin.setEnabled(true);
                    Toast.makeText(SpinAndWinActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        rotateAnim.start();
    }

    private void showReward(float prize) {
        rewardLayout.setVisibility(View.VISIBLE);
        wonTxt.setText("🎉 You Won : " + prize + " 💎");
        rewardBtn.setVisibility(View.VISIBLE);
        rewardBtn.setClickable(true);
        // The handler is replaced on each win and captures this win's prize.
        rewardBtn.setOnClickListener(v -> {
            // Making the button unclickable blocks a repeated credit for the same win.
            rewardBtn.setClickable(false); // ✅ Disable reward button when clicked
            saveEmail(uid, emailEditText.getText().toString().trim());
            // Diamonds are credited by the trimmed email text, not by uid; the toasts go through
            // runOnUiThread so they show on the main thread whichever thread calls back.
            ApiHelper.updateDiamonds(emailEditText.getText().toString().trim(), prize, new ApiHelper.DiamondsCallback() {
                @Override
                public void onSuccess(String message) {
                    runOnUiThread(() -> Toast.makeText(SpinAndWinActivity.this, "✅ Reward Claimed!", Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(() -> Toast.makeText(SpinAndWinActivity.this, "❌ Error: " + error, Toast.LENGTH_SHORT).show());
                }
            });
            // The spin button and the panel reset immediately, without waiting for the credit
            // result.
            btnSpin.setVisibility(View.VISIBLE);
            btnSpin.setEnabled(true);
            rewardLayout.setVisibility(View.GONE);
        });
    }

    private IUnityAdsLoadListener rewardedLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            UnityAds.show(SpinAndWinActivity.this, placementID, new UnityAdsShowOptions(),
                    rewardedShowListener);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            // A load failure ends the attempt before any spin is taken: the spin button comes back
            // and the loading panel is hidden.
            btnSpin.setVisibility(View.VISIBLE);
            loadingAdLayout.setVisibility(View.GONE);
            btnSpin.setEnabled(true);
        }
    };

    private IUnityAdsShowListener rewardedShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            // A show failure ends the attempt the same way, leaving spins_left unchanged.
            btnSpin.setVisibility(View.VISIBLE);
            loadingAdLayout.setVisibility(View.GONE);
            btnSpin.setEnabled(true);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            loadingAdLayout.setVisibility(View.GONE);
            // Only a COMPLETED view consumes a spin; a skipped view or a missing uid restores the
            // button without touching spins_left.
            if (uid != null && state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                useSpin(uid);
            } else {
                btnSpin.setVisibility(View.VISIBLE);
                btnSpin.setEnabled(true);
            }
        }
    };
}
