/*
 * Delivers events to subscribers keyed by a tag plus an event class, and lets producers hand a
 * value to subscribers as they appear. register collects a target's producers and subscribers
 * through the finder, stores them in the concurrent maps and runs produceEvent for matching pairs.
 * unregister checks that the same entries are present, then invalidates or deactivates them and
 * removes them. postWithTag looks up each class in the event's superclass chain under the given
 * tag and pushes the event into active subscribers' subjects, falling back to a DeadEvent when
 * nothing received it.
 */
package app.bus;

import com.hwangjr.rxbus.thread.EventThread;

import text.TextBuilder;

import app.bus.event.DeadEvent;
import app.bus.event.EventKey;
import app.bus.event.Producer;
import app.bus.event.ProducerEmitter;
import app.bus.event.Subscriber;

import app.bus.finder.AnnotatedHandlerFinder;
import app.bus.finder.AnnotatedHandlerFinder.HandlerFinderImpl;

import app.callback.ResultCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventBus {
    /**
     * Maps each EventKey (tag plus class) to a CopyOnWriteArraySet of subscribers, so posting can
     * iterate while register or unregister change the set.
     */
    public final ConcurrentHashMap subscriptionsByEventType;
    /**
     * Holds one producer per EventKey; register throws when a second producer claims the same key.
     */
    public final ConcurrentHashMap producersByEventType;
    /**
     * Caches, per posted class, the set of that class and its superclasses, computed on the first
     * post of that class.
     */
    public final ConcurrentHashMap flattenedHierarchyCache;
    /**
     * Called with this bus at the start of postWithTag, register and unregister.
     */
    public final ResultCallback threadEnforcer;
    public final String identifier;
    public final AnnotatedHandlerFinder finder;

    public EventBus() {
        this.subscriptionsByEventType = new ConcurrentHashMap();
        this.producersByEventType = new ConcurrentHashMap();
        this.flattenedHierarchyCache = new ConcurrentHashMap();
        this.threadEnforcer =  ResultCallback.EMPTY;
        this.identifier = "default";
        this.finder = AnnotatedHandlerFinder.INSTANCE;
    }

    /**
     * Runs the producer through ProducerEmitter on the scheduler named by producer.thread and
     * passes each non-null value to the subscriber's subject. active is checked at delivery, so a
     * subscriber unregistered before the value arrives receives nothing.
     */
    public final void produceEvent(Subscriber subscriber, Producer producer) {
        Objects.requireNonNull(producer);
        Observable.create(new ProducerEmitter(producer))
                .subscribeOn(EventThread.getScheduler(producer.thread))
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object event) throws Throwable {
                        if (event != null) {
                            if (subscriber.active) {
                                subscriber.subject.onNext(event);
                            }
                        }
                    }
                });
    }

    public final void postWithTag(String tag, Object event) {
        this.threadEnforcer.onResult(this);
        Class eventClass = event.getClass();
        Set eventTypes = (Set) this.flattenedHierarchyCache.get(eventClass);
        boolean dispatched = false;
        if (eventTypes == null) {
            // Collect the event class with all of its superclasses and cache the set
            LinkedList linkedList = new LinkedList();
            Set hashSet = new HashSet();
            linkedList.add(eventClass);
            while (!linkedList.isEmpty()) {
                Class current = (Class) linkedList.remove(0);
                hashSet.add(current);
                Class superclass = current.getSuperclass();
                if (superclass != null) {
                    linkedList.add(superclass);
                }
            }
            // If another thread cached this class first, putIfAbsent returns that thread's set and
            // it is used instead. Interfaces are not walked: posting a String with tag t reaches
            // keys (t, String) and (t, Object) only.
            eventTypes = (Set) this.flattenedHierarchyCache.putIfAbsent(eventClass, hashSet);
            if (eventTypes == null) {
                eventTypes = hashSet;
            }
        }
        for (Class type : (Set<Class>) eventTypes) {
            EventKey eventKey = new EventKey(tag, type);
            Set subscribers = (Set) this.subscriptionsByEventType.get(eventKey);
            // dispatched becomes true for any non-empty set, even if every subscriber in it is
            // inactive.
            if (subscribers != null && !subscribers.isEmpty()) {
                dispatched = true;
                for (Subscriber subscriber : (Set<Subscriber>) subscribers) {
                    if (subscriber.active) {
                        subscriber.subject.onNext(event);
                    }
                }
            }
        }
        // An event nobody received is wrapped in a DeadEvent and posted under the default tag,
        // whatever its own tag was. The instanceof check stops an unreceived DeadEvent from being
        // wrapped again.
        if (!(dispatched || event instanceof DeadEvent)) {
            postWithTag("rxbus_default_tag", new DeadEvent(this, event));
        }
    }

    public final void register(Object target) {
        Objects.requireNonNull(target, "Object to register must not be null.");
        this.threadEnforcer.onResult(this);
        HashMap<EventKey, Producer> foundProducers = (HashMap) ((HandlerFinderImpl) this.finder).findProducers(target);
        for (EventKey eventKey : foundProducers.keySet()) {
            Producer producer = foundProducers.get(eventKey);
            // Producers of this target already stored for earlier keys in this loop stay
            // registered when the exception is thrown.
            Producer previousProducer = (Producer) this.producersByEventType.putIfAbsent(eventKey, producer);
            if (previousProducer != null) {
                throw new IllegalArgumentException("Producer method for type " + eventKey + " found on type "
                        + String.valueOf(producer.target.getClass()) + ", but already registered by type "
                        + String.valueOf(previousProducer.target.getClass()) + ".");
            }
            // Subscribers already registered for the key get the new producer's value right away.
            Set subscribers = (Set) this.subscriptionsByEventType.get(eventKey);
            if (subscribers != null && !subscribers.isEmpty()) {
                for (Subscriber subscriber : (Set<Subscriber>) subscribers) {
                    produceEvent(subscriber, producer);
                }
            }
        }
        HashMap<EventKey, Set<Subscriber>> foundSubscribers = (HashMap) ((HandlerFinderImpl) this.finder).findSubscribers(target);
        for (EventKey eventKey : foundSubscribers.keySet()) {
            Set subscribers = (Set) this.subscriptionsByEventType.get(eventKey);
            if (subscribers == null) {
                subscribers = new CopyOnWriteArraySet<>();
                // A set installed first by another thread is reused, so concurrent registrations
                // share one set.
                Set existing = (Set) this.subscriptionsByEventType.putIfAbsent(eventKey, subscribers);
                if (existing != null) {
                    subscribers = existing;
                }
            }
            // addAll returns false only when every found subscriber is already present, which is
            // how registering the same target twice is detected.
            if (!subscribers.addAll((Set<Subscriber>) foundSubscribers.get(eventKey))) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }
        // Only the target's new subscribers are fed here, because the producer loop above ran
        // before they were added. valid is rechecked per subscriber, so an unregister on another
        // thread stops further produce calls.
        for (Map.Entry<EventKey, Set<Subscriber>> entry : foundSubscribers.entrySet()) {
            EventKey eventKey = entry.getKey();
            Producer producer = (Producer) this.producersByEventType.get(eventKey);
            if (producer != null && producer.valid) {
                for (Subscriber subscriber : entry.getValue()) {
                    if (!producer.valid) {
                        break;
                    }
                    if (subscriber.active) {
                        produceEvent(subscriber, producer);
                    }
                }
            }
        }
    }

    public final void unregister(Object target) {
        Objects.requireNonNull(target, "Object to unregister must not be null.");
        this.threadEnforcer.onResult(this);
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) ((HandlerFinderImpl) this.finder).findProducers(target)).entrySet()) {
            EventKey eventKey = (EventKey) entry.getKey();
            Producer registered = (Producer) this.producersByEventType.get(eventKey);
            Producer producer = (Producer) entry.getValue();
            // The stored producer must equal the found one, or the target is treated as
            // unregistered. Removal marks the producer invalid, so register's feeding loop stops
            // using it.
            if (producer == null || !producer.equals(registered)) {
                throw new IllegalArgumentException(TextBuilder.of("Missing event producer for an annotated method. Is ")
                        .append(target.getClass()).append(" registered?").toString());
            }
            ((Producer) this.producersByEventType.remove(eventKey)).valid = false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) ((HandlerFinderImpl) this.finder).findSubscribers(target)).entrySet()) {
            EventKey eventKey = (EventKey) entry.getKey();
            Set subscribers = (Set) this.subscriptionsByEventType.get(eventKey);
            Collection collection = (Collection) entry.getValue();
            if (subscribers == null || !subscribers.containsAll(collection)) {
                throw new IllegalArgumentException(TextBuilder.of("Missing event subscriber for an annotated method. Is ")
                        .append(target.getClass()).append(" registered?").toString());
            }
            // The stored instances are deactivated before removal. Posts already iterating a
            // snapshot of the set, and pending produce callbacks, then skip them.
            for (Subscriber subscriber : (Set<Subscriber>) subscribers) {
                if (collection.contains(subscriber)) {
                    subscriber.active = false;
                }
            }
            subscribers.removeAll(collection);
        }
    }

    @Override
    public final String toString() {
        return androidx.room.f_2.a(TextBuilder.of("[Bus \""), this.identifier, "\"]");
    }
}
