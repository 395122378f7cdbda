/*
 * Wraps one PacketData request as a single-use call over a LinkSession. enqueue and execute both
 * mark the call executed under its lock, build or reuse the SecuredRequest from createRealCall,
 * and check the command. They then run the request and turn the response into PacketData. After a
 * response parses, a PacketTask is posted to the handler before the outcome is reported; MNS code
 * 0 succeeds and any other code fails with the server's message. Errors become ResponseException
 * codes: -1022 for reuse, -1007 for an empty command, -1020 for an exception, -1021 for an
 * unparsable response and -1016 when the call was canceled.
 */
package drariro.client;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.RequestBuilder;
import com.mi.drariro.sdk.exception.ResponseException;

import app.channel.JalneDexCall;
import app.connect.CallListener;
import app.connect.LinkCall;
import app.connect.LinkRequest2;
import app.connect.LinkResponse;
import app.connect.LinkSession;
import app.log2.LoggerRegistry;
import app.drariro.ConnectionInfo;
import app.drariro.FileUtils;
import app.drariro.SecuredRequest;
import drariro.secret.Secret;

public final class PacketCall implements Call2 {
   public final LinkSession request;
   public final PacketData packetData;
   /**
    * Built lazily by createRealCall and then reused; cancel() can reach it only once it exists.
    */
   public volatile SecuredRequest realCall;
   /**
    * Set by the first enqueue or execute; both reject a second use.
    */
   public volatile boolean executed;
   public final Handler handler;
   /**
    * May be set before the call runs, in which case enqueue and execute cancel the request right
    * after creating it.
    */
   public volatile boolean canceled;
   /**
    * May be null, as DrariRoClient.newCall passes.
    */
   public final Integer workerId;

   public PacketCall(@NonNull PacketData packetData, @NonNull LinkSession request, @NonNull Handler handler, Integer workerId) {
      this.packetData = packetData;
      this.request = request;
      this.handler = handler;
      this.workerId = workerId;
   }

   @Override
   public final void enqueue(final CallCallback callback) {
      JalneDexCall linkCall;
      synchronized(this) {
         if (this.executed) {
            callback.onFailure(this, new ResponseException(-1022, "Call Already executed."));
            return;
         }

         // The call is marked executed before the command check, so a call rejected with -1007
         // cannot be retried.
         this.executed = true;

         try {
            // Created under the lock, so cancel(), which also locks, either sees realCall or
            // leaves canceled set for the check below.
            linkCall = this.createRealCall();
         } catch (Exception e) {
            callback.onFailure(this, new ResponseException(-1020, e.getMessage()));
            return;
         }
      }

      // Covers a cancel() that ran before realCall existed.
      if (this.canceled) {
         linkCall.cancel();
      }

      if (TextUtils.isEmpty(this.packetData.getCommand())) {
         callback.onFailure(this, new ResponseException(-1007, "packetData command must be not empty."));
         return;
      }

      LoggerRegistry.getLogger(0).i("DrariRoCall", "enqueue...request cmd:%s start.", new Object[]{this.commandOf(this.packetData)});
      linkCall.enqueue(new CallListener() {
         @Override
         public final void onFailure(@NonNull CoreException exception) {
            LoggerRegistry.getLogger(0).i("DrariRoCall", "enqueue...request cmd:%s failed:%s", new Object[]{PacketCall.this.commandOf(PacketCall.this.packetData), exception.toString()});
            if (callback != null) {
               callback.onFailure(PacketCall.this, new ResponseException(exception.getErrorCode(), exception.getMessage()));
            }

         }

         @Override
         public final void onResponse(@NonNull LinkCall call, @NonNull LinkResponse response) {
            // A response that arrives after cancel() is reported as -1016 and is neither parsed
            // nor posted.
            if (PacketCall.this.canceled) {
               LoggerRegistry.getLogger(0).i("DrariRoCall", "enqueue...request cmd:%s failed:call is canceled.", new Object[]{PacketCall.this.commandOf(PacketCall.this.packetData)});
               if (callback != null) {
                  callback.onFailure(PacketCall.this, new ResponseException(-1016, "call is canceled."));
               }
            } else {
               PacketData data;
               try {
                  data = FileUtils.toPacketData(response);
                  Secret secret;
                  // A null parse result fails with -1021 and posts nothing.
                  if (data == null) {
                     LoggerRegistry.getLogger(0).i("DrariRoCall", "enqueue...request cmd:%s error:parse error.", new Object[]{PacketCall.this.commandOf(PacketCall.this.packetData)});
                     if (callback != null) {
                        callback.onFailure(PacketCall.this, new ResponseException(-1021, "parse error packetData is null."));
                     }

                     return;
                  }

                  // The secret comes only from a SecuredRequest; any other call type gives
                  // PacketTask a null secret.
                  if (call instanceof SecuredRequest) {
                     secret = ((SecuredRequest)call).secret;
                  } else {
                     secret = null;
                  }

                  PacketCall.this.handler.post(new PacketTask(PacketCall.this, data, secret));
               } catch (Exception e) {
                   // A throw while parsing or posting PacketTask reports onFailure with -1020.
                   LoggerRegistry.getLogger(0).i("DrariRoCall", "enqueue...request cmd:%s error:%s", new Object[]{PacketCall.this.commandOf(PacketCall.this.packetData), e.toString()});
                   if (callback != null) {
                       callback.onFailure(PacketCall.this, new ResponseException(-1020, e.getMessage()));
                   }
                   return;
               }

               // MNS code 0 is success; any other code fails with the server's message. PacketTask
               // is posted before either outcome is reported.
               if (data.getMnsCode() == 0) {
                  LoggerRegistry.getLogger(0).i("DrariRoCall", "enqueue...request cmd:%s success.", new Object[]{PacketCall.this.commandOf(PacketCall.this.packetData)});
                  if (callback != null) {
                     callback.onResponse(PacketCall.this, data);
                  }
               } else {
                  LoggerRegistry.getLogger(0).i("DrariRoCall", "enqueue...request cmd:%s failed,retCode:%d", new Object[]{PacketCall.this.commandOf(PacketCall.this.packetData), data.getMnsCode()});
                  if (callback != null) {
                     callback.onFailure(PacketCall.this, new ResponseException(data.getMnsCode(), data.getMnsErrorMsg()));
                  }
               }
            }

         }
      });
   }

   /**
    * Returns the cached request if there is one. Otherwise it reads the session state, which
    * defaults to 2 when the session is not a ConnectionInfo, and builds a SecuredRequest with a
    * null secret. It is not synchronized itself; enqueue and execute call it under the call's
    * lock.
    */
   @NonNull
   public final SecuredRequest createRealCall() {
      if (this.realCall != null) {
         return this.realCall;
      } else {
         int state = 2;
         if (this.request instanceof ConnectionInfo) {
            state = ((ConnectionInfo)this.request).getState();
         }

         LinkRequest2 linkRequest = RequestBuilder.createRequest(this.packetData, state, this.workerId);
         this.realCall = new SecuredRequest(this.request, linkRequest, false, (Secret)null);

         return this.realCall;
      }
   }

   @Override
   public final void cancel() {
      // Locks like enqueue and execute, so a request being created is either canceled here or
      // caught by their later canceled check.
      synchronized(this) {
         this.canceled = true;
         if (this.realCall != null) {
            this.realCall.cancel();
         }

      }
   }

   @Override
   @NonNull
   public final PacketData execute() throws ResponseException {
      SecuredRequest call;
      // Same single-use guard as enqueue, but reuse throws instead of calling back.
      synchronized(this) {
         if (this.executed) {
            throw new ResponseException(-1022, "Call Already executed.");
         }
         this.executed = true;

         SecuredRequest created = this.createRealCall();
         call = created;
      }

      if (this.canceled) {
         call.cancel();
      }

      if (TextUtils.isEmpty(this.packetData.getCommand())) {
         throw new ResponseException(-1007, "packetData command must be not empty.");
      } else {

         PacketData data;
         LoggerRegistry.getLogger(0).i("DrariRoCall", "execute...request cmd:%s start.", new Object[]{this.commandOf(this.packetData)});
         try {
            // Runs the request on the calling thread and returns its response here.
            LinkResponse response = call.execute();
            data = FileUtils.toPacketData(response);
         } catch (Throwable error) {

            LoggerRegistry.getLogger(0).i("DrariRoCall", "execute...request cmd:%s error:%s.", new Object[]{this.commandOf(this.packetData), error.toString()});
            // A CoreException keeps its own code and message; any other throwable, including a
            // parse failure, maps to -1020.
            if (error instanceof CoreException) {
               CoreException coreException = (CoreException)error;
               throw new ResponseException(coreException.getErrorCode(), coreException.getMessage());
            }

            throw new ResponseException(-1020, error.getMessage());
         }

         if (data == null) {
            LoggerRegistry.getLogger(0).i("DrariRoCall", "execute...request cmd:%s error:parse error.", new Object[]{this.commandOf(this.packetData)});
            throw new ResponseException(-1021, "parse error packetData is null.");
         }

         // Unlike enqueue, the secret is read straight from the SecuredRequest.
         Secret secret = call.secret;
         this.handler.post(new PacketTask(this, data, secret));
         if (data.getMnsCode() == 0) {
            // These log lines name the response's command, not the request's.
            LoggerRegistry.getLogger(0).i("DrariRoCall", "execute...request cmd:%s success.", new Object[]{this.commandOf(data)});
            return data;
         } else {
            LoggerRegistry.getLogger(0).i("DrariRoCall", "execute...request cmd:%s failed,retCode:%d", new Object[]{this.commandOf(data), data.getMnsCode()});
            throw new ResponseException(data.getMnsCode(), data.getMnsErrorMsg());
         }
      }

   }

   /**
    * Name used in log lines: a null packet or a null command yields "unknown", and an empty
    * command is returned as is.
    */
   @NonNull
   public final String commandOf(@Nullable PacketData packetData) {
      if (packetData == null) {
         return "unknown";
      } else {
         String command = packetData.getCommand();
         return command != null ? command : "unknown";
      }
   }
}
