/*
 * Holds a mutable snapshot of a notification channel's settings. One constructor starts from
 * defaults for a given id and importance; the other copies the settings out of a platform
 * NotificationChannel, reading each value through static getter holders. Values that only newer
 * platform levels provide are read only when Build.VERSION.SDK_INT allows, so on older devices
 * those fields keep their Java defaults. The channel id is the only final field; all others can be
 * changed after construction.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class NotificationChannelSettings {
   public final String channelId;
   public CharSequence name;
   public String description;
   public boolean bubble;
   public int importance;
   public boolean importantConversation;
   long[] mVibrationPattern;
   public boolean showBadge;
   public Uri sound;
   public AudioAttributes audioAttributes;
   public boolean showLights;
   public int lightColor;
   public String group;
   public boolean vibrate;
   public String conversationId;
   public String parentChannelId;
   public boolean bypassDnd;
   public int lockscreenVisibility;

   /**
    * Fields not set here keep Java defaults: name, description, group and the vibration pattern
    * are null, and the boolean flags other than showBadge are false. Badges are on, the light
    * color is 0, and sound and audio attributes start as the system's default notification values.
    */
   public NotificationChannelSettings(String channelId, int importance) {
      this.lightColor = 0;
      this.showBadge = true;
      this.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
      this.channelId = (String)Checks.checkNotNull(channelId);
      this.importance = importance;
      this.audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
   }

   public NotificationChannelSettings(NotificationChannel notificationChannel) {
      // Starts from the defaults above with the channel's id and importance, then overwrites them.
      // The sound and audio attributes become whatever the channel reports, replacing the defaults
      // unconditionally.
      this(ChannelGetters.getId(notificationChannel), ChannelGetters.getImportance(notificationChannel));
      this.name = ChannelGetters.getName(notificationChannel);
      this.description = ChannelGetters.getDescription(notificationChannel);
      this.group = ChannelGetters.getGroup(notificationChannel);
      this.showBadge = ChannelGetters.canShowBadge(notificationChannel);
      this.sound = ChannelGetters.getSound(notificationChannel);
      this.audioAttributes = ChannelGetters.getAudioAttributes(notificationChannel);
      this.showLights = ChannelGetters.shouldShowLights(notificationChannel);
      this.lightColor = ChannelGetters.getLightColor(notificationChannel);
      this.vibrate = ChannelGetters.shouldVibrate(notificationChannel);
      this.mVibrationPattern = ChannelGetters.getVibrationPattern(notificationChannel);
      // Read once and reused for all three version checks below.
      int sdkInt = Build.VERSION.SDK_INT;
      // Parent channel and conversation ids are read only on API 30 and later; below that, both
      // stay null.
      if (sdkInt >= 30) {
         this.parentChannelId = ConversationChannelGetters.getParentChannelId(notificationChannel);
         this.conversationId = ConversationChannelGetters.getConversationId(notificationChannel);
      }

      this.bypassDnd = ChannelGetters.canBypassDnd(notificationChannel);
      this.lockscreenVisibility = ChannelGetters.getLockscreenVisibility(notificationChannel);
      // The bubble setting is read on API 29 and later; otherwise bubble stays false.
      if (sdkInt >= 29) {
         this.bubble = BubbleChannelGetters.canBubble(notificationChannel);
      }

      // importantConversation stays false below API 30.
      if (sdkInt >= 30) {
         this.importantConversation = ConversationChannelGetters.isImportantConversation(notificationChannel);
      }

   }

   /**
    * Keeps the API 29 call canBubble in its own class, reached only after the version check.
    */
   public abstract static class BubbleChannelGetters {
      public static boolean canBubble(NotificationChannel channel) {
         return channel.canBubble();
      }
   }

   /**
    * Holds the API 30 conversation getters, called only from the version-gated branches above.
    */
   public abstract static class ConversationChannelGetters {
      public static String getConversationId(NotificationChannel channel) {
         return channel.getConversationId();
      }

      public static String getParentChannelId(NotificationChannel channel) {
         return channel.getParentChannelId();
      }

      public static boolean isImportantConversation(NotificationChannel channel) {
         return channel.isImportantConversation();
      }
   }

   /**
    * Thin static pass-throughs to NotificationChannel getters, used by the copying constructor;
    * each returns the channel's value as is.
    */
   public abstract static class ChannelGetters {
      public static String getId(NotificationChannel channel) {
         return channel.getId();
      }

      public static CharSequence getName(NotificationChannel channel) {
         return channel.getName();
      }

      public static String getDescription(NotificationChannel channel) {
         return channel.getDescription();
      }

      public static String getGroup(NotificationChannel channel) {
         return channel.getGroup();
      }

      public static boolean canShowBadge(NotificationChannel channel) {
         return channel.canShowBadge();
      }

      public static Uri getSound(NotificationChannel channel) {
         return channel.getSound();
      }

      public static AudioAttributes getAudioAttributes(NotificationChannel channel) {
         return channel.getAudioAttributes();
      }

      public static boolean shouldShowLights(NotificationChannel channel) {
         return channel.shouldShowLights();
      }

      public static int getLightColor(NotificationChannel channel) {
         return channel.getLightColor();
      }

      public static boolean shouldVibrate(NotificationChannel channel) {
         return channel.shouldVibrate();
      }

      public static long[] getVibrationPattern(NotificationChannel channel) {
         return channel.getVibrationPattern();
      }

      public static int getImportance(NotificationChannel channel) {
         return channel.getImportance();
      }

      public static boolean canBypassDnd(NotificationChannel channel) {
         return channel.canBypassDnd();
      }

      public static int getLockscreenVisibility(NotificationChannel channel) {
         return channel.getLockscreenVisibility();
      }
   }
}
