/*
 * Builds one request packet from builder settings and sends it through a resolved client, either
 * asynchronously to a listener or synchronously, converting the reply with a resolved factory. For
 * both the client and the factory, the request's own value wins, then the provider's, then the
 * InternalNetworking default. Each run registers the request with InternalNetworking through
 * requestStart and unregisters it through requestEnd once it finishes, fails or is closed. The
 * volatile running, canceled and closed flags let another thread stop a run, and a closed request
 * delivers no callbacks. TBuilder is a fluent builder whose enqueue and execute create a new
 * request on every call.
 */
package com.mi.network.link.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.MessageLite;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;
import com.mi.network.data.DataType;
import com.mi.network.data.LinkData;
import com.mi.network.exception.NetResponseException;
import com.mi.network.internal.Closeable;
import com.mi.network.internal.InternalNetworking;
import com.mi.network.link.LinkRequestProvider;
import com.mi.network.link.LinkResponseConverter;
import com.mi.network.link.OnLinkListener;
import com.mi.network.link.OnUiLinkListener;

import java.lang.reflect.Type;

import drariro.client.Call2;
import drariro.client.CallCallback;
import drariro.client.DrariRoClient;

/**
 * close() both cancels the call and removes the request from InternalNetworking's registry.
 */
public class LinkRequest implements Closeable {
	public final LinkRequestProvider linkRequestProvider;
	public final String command;
	public final boolean needLogin;

	public DrariRoClient drariRoClient;
	public LinkResponseConverter.Factory responseConverterFactory;
	/**
	 * Only a String tag is copied into the packet; other objects are kept for tag() alone.
	 */
	public Object tag;
	public byte[] data;
	public String extra;

	/**
	 * Stays null until a run creates it. It is volatile so that cancel on another thread sees the
	 * call once it exists.
	 */
	public volatile Call2 call;
	/**
	 * Set when a run starts and cleared only by cancel, so a second run on the same instance
	 * throws even after the first one completes.
	 */
	private volatile boolean running = false;
	/**
	 * Checked after the call is created, so a cancel that arrives before the call exists is still
	 * applied to it.
	 */
	private volatile boolean canceled = false;
	/**
	 * Suppresses every listener callback and makes synchronous runs fail with -1001.
	 */
	private volatile boolean closed = false;

	public LinkRequest(TBuilder<?, ?> builder) {
		this.linkRequestProvider = builder.linkRequestProvider;
		this.command = builder.command;
		this.needLogin = builder.needLogin;
		this.drariRoClient = builder.drariRoClient;
		this.responseConverterFactory = builder.responseConverterFactory;
		this.tag = builder.tag;
		this.data = builder.data;
		this.extra = builder.extra;
	}

	/**
	 * 异步执行
	 */
	public <ENTITY extends MessageLite> void enqueue(final OnLinkListener<ENTITY> listener) {
		if (running) {
			throw new IllegalStateException("current LinkRequest is running.");
		}
		synchronized (this) {
			running = true;
		}
		// The packet is built before the client is resolved, so a null client still leaves running
		// set.
		final PacketData packetData = createPacket();
		final DrariRoClient realDrariRoClient = getRealDrariRoClient();
		// With no client the error goes to the listener instead of being thrown, and the request
		// is never registered.
		if (realDrariRoClient == null) {
			NetResponseException e = new NetResponseException(-1007,
					"DrariRoClient is null,please check DrariRoClient is init?");
			if (listener != null) {
				listener.onFailure(e);
			}
			return;
		}
		if (!realDrariRoClient.isStarted()) {
			realDrariRoClient.connect();
		}
		// Registering before the call exists lets close() unregister the request at any point
		// after this.
		requestStart();
		synchronized (this) {
			// Created under the same monitor that cancel and close use to set their flags.
			call = realDrariRoClient.newCall(packetData);
		}
		// A closed request returns without any callback. Its registration is removed before
		// returning.
		if (closed) {
			requestEnd();
			return;
		}
		// Replays an earlier cancel on the new call. The call is still enqueued, and its outcome
		// arrives through the callback below.
		if (canceled) {
			call.cancel();
		}
		// Each path through this callback calls requestEnd exactly once.
		call.enqueue(new CallCallback() {
			@Override
			public void onFailure(@NonNull Call2 call, @NonNull ResponseException e) {
				try {
					callOnFailure(listener, new NetResponseException(e.getErrorCode(), e.getMessage()));
				} finally {
					requestEnd();
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(@NonNull Call2 call, @NonNull final PacketData packet) {
				try {
					// The converter is chosen from the listener's generic type through
					// InternalNetworking.getGenericType.
					LinkData<ENTITY> entity = LinkRequest.this.<ENTITY>getRealConverter(listener).convert(packet);
					callOnResponse(listener, entity);
				} catch (Throwable e) {
					try {
						callOnFailure(listener, new NetResponseException(-1021,
								e.getMessage()));
					} finally {
						requestEnd();
					}
					// Returns here so that requestEnd is not called a second time below.
					return;
				}
				requestEnd();
			}
		});
	}

	/**
	 * 同步执行
	 */
	@NonNull
	public <ENTITY extends MessageLite> LinkData<ENTITY> execute(@NonNull final DataType<ENTITY> clz)
			throws NetResponseException {
		if (running) {
			throw new IllegalStateException("current LinkRequest is running.");
		}
		synchronized (this) {
			running = true;
		}
		final PacketData packetData = createPacket();
		final LinkData<ENTITY> re;
		DrariRoClient realDrariRoClient = getRealDrariRoClient();
		// Thrown before requestStart, so there is nothing to unregister.
		if (realDrariRoClient == null) {
			throw new NetResponseException(-1007,
					"DrariRoClient is null,please check DrariRoClient is init?");
		}
		if (!realDrariRoClient.isStarted()) {
			realDrariRoClient.connect();
		}
		requestStart();
		synchronized (this) {
			call = realDrariRoClient.newCall(packetData);
		}
		try {
			// The finally block below unregisters the request on this path as well.
			if (closed) {
				throw new NetResponseException(-1001,
						"current LinkRequest is closed.");
			}
			if (canceled) {
				call.cancel();
			}
			// Blocks the calling thread until the reply arrives or the call fails.
			PacketData packet = call.execute();
			LinkData<ENTITY> entity = this.<ENTITY>getRealConverter(clz).convert(packet);
			re = entity;
		} catch (Throwable e) {
			// Transport errors keep their code and message. Anything else, such as a converter
			// error, becomes -1020 with the exception's toString.
			if (e instanceof ResponseException) {
				ResponseException ex = (ResponseException) e;
				throw new NetResponseException(ex.getErrorCode(), ex.getMessage());
			} else {
				// 转换过程可能抛出异常
				throw new NetResponseException(-1020, e.toString());
			}
		} finally {
			requestEnd();
		}
		return re;
	}

	/**
	 * 同步执行
	 */
	public PacketData executePacket() throws NetResponseException {
		if (running) {
			throw new IllegalStateException("current LinkRequest is running.");
		}
		synchronized (this) {
			running = true;
		}
		// Same flow as execute but returns the raw reply. Only ResponseException is translated;
		// other exceptions propagate unchanged.
		final PacketData packetData = createPacket();
		final PacketData re;
		DrariRoClient realDrariRoClient = getRealDrariRoClient();
		if (realDrariRoClient == null) {
			throw new NetResponseException(-1007,
					"DrariRoClient is null,please check DrariRoClient is init?");
		}
		if (!realDrariRoClient.isStarted()) {
			realDrariRoClient.connect();
		}
		requestStart();
		synchronized (this) {
			call = realDrariRoClient.newCall(packetData);
		}
		try {
			if (closed) {
				throw new NetResponseException(-1001,
						"current LinkRequest is closed.");
			}
			if (canceled) {
				call.cancel();
			}
			re = call.execute();
		} catch (ResponseException e) {
			throw new NetResponseException(e.getErrorCode(), e.getMessage());
		} finally {
			requestEnd();
		}
		return re;
	}

	@NonNull
	public PacketData createPacket() {
		// Each call builds a new packet, so every run sends the current field values.
		PacketData packetData = new PacketData();
		packetData.setCommand(command);
		packetData.setData(data);
		packetData.setNeedLogin(needLogin);
		packetData.setExtra(extra);
		if (tag instanceof String) {
			packetData.setTag((String) tag);
		}
		return packetData;
	}

	@Nullable
	public DrariRoClient getRealDrariRoClient() {
		if (drariRoClient != null) {
			return drariRoClient;
		}
		// For example, with no own client and a provider returning null, the InternalNetworking
		// client is used; if that is also null, callers report -1007.
		if (linkRequestProvider != null && linkRequestProvider.client() != null) {
			return linkRequestProvider.client();
		}
		return InternalNetworking.drariroClient();
	}

	/**
	 * Same precedence as getRealDrariRoClient: the request's own factory, then the provider's, then
	 * the global one.
	 */
	public LinkResponseConverter.Factory getRealResponseConverterFactory() {
		if (responseConverterFactory != null) {
			return responseConverterFactory;
		}
		if (linkRequestProvider != null && linkRequestProvider.converterFactory() != null) {
			return linkRequestProvider.converterFactory();
		}
		return InternalNetworking.getDrariRoConverterFactory();
	}

	@SuppressWarnings("unchecked")
	public <ENTITY> LinkResponseConverter<PacketData, LinkData<ENTITY>> getRealConverter(Object clz) {
		// The entity type comes from the generic type of the listener or DataType that is passed
		// in.
		Type type = InternalNetworking.getGenericType(clz);
		LinkResponseConverter.Factory factory = getRealResponseConverterFactory();
		// A null factory throws here; enqueue reports that as -1021 and execute as -1020.
		if (factory == null) {
			throw new IllegalArgumentException("LinkResponseConverter.Factory is null," +
					"please check LinkResponseConverter.Factory is init?");
		}
		return (LinkResponseConverter<PacketData, LinkData<ENTITY>>) factory.responseConverter(type, this);
	}

	public Object tag() {
		return tag;
	}

	/**
	 * Flags are set under the lock and the call is cancelled outside it. A run that has not yet
	 * created its call picks up canceled and cancels the new call immediately.
	 */
	public void cancel() {
		synchronized (this) {
			canceled = true;
			// Clearing running allows the instance to be run again, but canceled stays true, so
			// the next run cancels its call at once.
			running = false;
		}
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	public void close() {
		close(true);
	}

	@Override
	public void close(boolean autoEndRequest) {
		synchronized (this) {
			closed = true;
		}
		cancel();
		// Passing false leaves unregistration to the run's own requestEnd.
		if (autoEndRequest) {
			requestEnd();
		}
	}

	public boolean isCanceled() {
		return canceled;
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Closed requests drop the error and null callbacks ignore it. OnUiLinkListener callbacks are
	 * posted through InternalNetworking.post; any other listener is called on the current thread.
	 */
	public <ENTITY> void callOnFailure(final OnLinkListener<ENTITY> callback, final @NonNull NetResponseException e) {
		if (closed) {
			return;
		}
		if (callback instanceof OnUiLinkListener) {
			InternalNetworking.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(e);
				}
			});
		} else if (callback != null) {
			callback.onFailure(e);
		}
	}

	public <ENTITY> void callOnResponse(final OnLinkListener<ENTITY> callback, @Nullable final LinkData<ENTITY> entity) {
		if (closed) {
			return;
		}
		// A converter that returns null is reported as a -1021 failure instead of a response.
		if (entity != null) {
			if (callback instanceof OnUiLinkListener) {
				InternalNetworking.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(entity);
					}
				});
			} else if (callback != null) {
				callback.onResponse(entity);
			}
		} else {
			callOnFailure(callback, new NetResponseException(-1021,
					"parse entity is null."));
		}
	}

	/**
	 * Paired with requestEnd on every path once the call has been created.
	 */
	public void requestStart() {
		InternalNetworking.addLinkRequest(this);
	}

	public void requestEnd() {
		InternalNetworking.removeLinkRequest(this);
	}

	/**
	 * T is the concrete builder type, so each setter returns (T) this for chaining; subclasses
	 * must pass themselves as T.
	 */
	public static abstract class TBuilder<T extends TBuilder<?, ?>, R extends LinkRequest> {
		public final LinkRequestProvider linkRequestProvider;
		public final String command;

		public boolean needLogin;
		public boolean needResponse;
		public boolean needRetry;
		public boolean needClientInfo;
		public boolean hasClientInfo;

		public DrariRoClient drariRoClient;
		public LinkResponseConverter.Factory responseConverterFactory;
		public Object tag;
		public byte[] data;
		public String extra;

		public TBuilder(LinkRequestProvider linkRequestProvider, @NonNull String command) {
			this.linkRequestProvider = linkRequestProvider;
			this.command = command;
		}

		/**
		 * 是否需要登录
		 */
		public T setNeedLogin(boolean needLogin) {
			this.needLogin = needLogin;
			return (T) this;
		}

		public T setNeedClientInfo(boolean needClientInfo) {
			this.needClientInfo = needClientInfo;
			return (T) this;
		}

		public T setHasClientInfo(boolean hasClientInfo) {
			this.hasClientInfo = hasClientInfo;
			return (T) this;
		}

		public T setNeedResponse(boolean needResponse) {
			this.needResponse = needResponse;
			return (T) this;
		}

		public T setNeedRetry(boolean needRetry) {
			this.needRetry = needRetry;
			return (T) this;
		}

		public T setTag(Object tag) {
			this.tag = tag;
			return (T) this;
		}

		/**
		 * 二进制请求体数据
		 */
		public T setData(byte[] data) {
			this.data = data;
			return (T) this;
		}

		/**
		 * 请求额外扩展数据
		 */
		public T setExtra(String extra) {
			this.extra = extra;
			return (T) this;
		}

		public T setClient(DrariRoClient drariRoClient) {
			this.drariRoClient = drariRoClient;
			return (T) this;
		}

		public T setConverterFactory(LinkResponseConverter.Factory factory) {
			this.responseConverterFactory = factory;
			return (T) this;
		}

		/**
		 * Each call builds a new LinkRequest that the caller cannot reach, so to cancel or close
		 * later, use toRequest and keep the request.
		 */
		public <ENTITY extends MessageLite> void enqueue(final OnLinkListener<ENTITY> callback) {
			toRequest().enqueue(callback);
		}

		@NonNull
		public <ENTITY extends MessageLite> LinkData<ENTITY> execute(@NonNull final DataType<ENTITY> clz)
				throws NetResponseException {
			return toRequest().execute(clz);
		}

		public PacketData executePacket() throws NetResponseException {
			return toRequest().executePacket();
		}

		public abstract R toRequest();
	}

	/**
	 * Its overrides only delegate to TBuilder.
	 */
	public static class Builder extends TBuilder<Builder, LinkRequest> {

		@Override
		public Builder setClient(DrariRoClient drariRoClient) {
			return super.setClient(drariRoClient);
		}

		@Override
		public Builder setConverterFactory(LinkResponseConverter.Factory factory) {
			return super.setConverterFactory(factory);
		}

		@Override
		public Builder setData(byte[] data) {
			return super.setData(data);
		}

		@Override
		public Builder setExtra(String extra) {
			return super.setExtra(extra);
		}

		@Override
		public Builder setHasClientInfo(boolean hasClientInfo) {
			return super.setHasClientInfo(hasClientInfo);
		}

		@Override
		public Builder setNeedClientInfo(boolean needClientInfo) {
			return super.setNeedClientInfo(needClientInfo);
		}

		@Override
		public Builder setNeedLogin(boolean needLogin) {
			return super.setNeedLogin(needLogin);
		}

		@Override
		public Builder setNeedResponse(boolean needResponse) {
			return super.setNeedResponse(needResponse);
		}

		@Override
		public Builder setNeedRetry(boolean needRetry) {
			return super.setNeedRetry(needRetry);
		}

		@Override
		public Builder setTag(Object tag) {
			return super.setTag(tag);
		}

		public Builder(LinkRequestProvider linkRequestProvider, @NonNull String command) {
			super(linkRequestProvider, command);
		}

		@Override
		public <ENTITY extends MessageLite> void enqueue(final OnLinkListener<ENTITY> callback) {
			super.enqueue(callback);
		}

		@Override
		@NonNull
		public <ENTITY extends MessageLite> LinkData<ENTITY> execute(@NonNull final DataType<ENTITY> clz)
				throws NetResponseException {
			return super.execute(clz);
		}

		@Override
		public PacketData executePacket() throws NetResponseException {
			return super.executePacket();
		}

		@Override
		public LinkRequest toRequest() {
			// Copies the builder's current values, so later setter calls do not affect requests
			// that were already created.
			return new LinkRequest(this);
		}
	}
}
