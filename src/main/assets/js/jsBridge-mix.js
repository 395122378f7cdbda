/*
 * The page side of the game-center SDK's web bridge (jsbridge.JsWebViewClient, JsMessageHandler).
 * JsBridge.call(func, params, callback) queues {__msg_type: "call", func, params, __callback_id}
 * and announces it by loading jsbridge://dispatch_message/; the native side then runs
 * JsBridge._fetchQueue(), which hands the queue over as jsbridge://return/_fetchQueue/ + Base64 of
 * its JSON. Native answers and events come back through JsBridge._handleMessageFromNative(message).
 */
(function () {
    if (window.JsBridge) {
        return;
    }
    var queue = [];
    var callbacks = {};
    var handlers = {};
    var seq = 0;
    var frame = null;

    function load(url) {
        if (!frame) {
            frame = document.createElement('iframe');
            frame.style.display = 'none';
            document.documentElement.appendChild(frame);
        }
        frame.src = url;
    }

    window.JsBridge = {
        call: function (func, params, callback) {
            var id = 'cb_' + (++seq) + '_' + new Date().getTime();
            if (callback) {
                callbacks[id] = callback;
            }
            queue.push({__msg_type: 'call', func: func, params: params || {}, __callback_id: id});
            load('jsbridge://dispatch_message/');
        },
        on: function (eventId, handler) {
            handlers[eventId] = handler;
        },
        _fetchQueue: function () {
            var messages = JSON.stringify(queue);
            queue = [];
            load('jsbridge://return/_fetchQueue/' + btoa(unescape(encodeURIComponent(messages))));
        },
        _handleMessageFromNative: function (message) {
            var handler;
            if (message.__msg_type === 'event') {
                handler = handlers[message.__event_id];
            } else {
                handler = callbacks[message.__callback_id];
                delete callbacks[message.__callback_id];
            }
            if (handler) {
                handler(message.__params || message.params);
            }
        }
    };
})();
