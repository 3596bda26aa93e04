/*
 * Tests four registry-style uses of TaggedHolder, each built through its own constructor overload.
 * A rule registry rejects duplicate tags. A decoder registry keeps lists per name in first-use
 * order. An attribute builder overlays identity-keyed overrides on a base set and caches the
 * merged result. A cancel helper stops a scheduled runnable.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import decoders.DecoderEntry;
import rpc.AttributeKey;
import rpc.AttributeSet;
import rpc.ScheduledRunnable;
import windowrules.Rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RegistriesTest {
    @Test
    public void rulesAreKeptOnceAndIndexedByUniqueTags() {
        // Kind 21 keeps the rule set in first and a tag-to-rule index in second.
        TaggedHolder registry = new TaggedHolder(21);
        Rule split = new Rule("split");
        Rule untagged = new Rule(null);
        registry.setRules(Set.of(new Rule("old")));
        // The second setRules replaces the first set wholesale, so "old" is gone. The untagged
        // rule stays in the set but not in the index, because its tag is null.
        registry.setRules(new LinkedHashSet<>(List.of(split, untagged)));
        assertEquals(Set.of(split, untagged), registry.first);
        assertEquals(Map.of("split", split), registry.second);

        Rule clash = new Rule("split");
        try {
            // The clash is a different Rule with the same tag. The whole call is rejected and the
            // previous set is still in place, so duplicates are checked before anything is
            // replaced.
            registry.setRules(new LinkedHashSet<>(List.of(untagged, split, clash)));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Duplicated tag: split. Tag must be unique among all registered rules", e.getMessage());
        }
        assertEquals(Set.of(split, untagged), registry.first);
        try {
            // A null element is refused with NullPointerException.
            registry.setRules(new LinkedHashSet<>(java.util.Collections.singleton(null)));
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void decodersAreFoundInFirstUseOrderWithoutDuplicates() {
        TaggedHolder registry = new TaggedHolder(2);
        registry.getOrCreateList("gif").add(new DecoderEntry(Object.class, Integer.class));
        registry.getOrCreateList("bitmap").add(new DecoderEntry(CharSequence.class, Long.class));
        registry.getOrCreateList("gif").add(new DecoderEntry(String.class, String.class));
        registry.getOrCreateList("bitmap").add(new DecoderEntry(Object.class, Integer.class));
        registry.getOrCreateList("bitmap").add(new DecoderEntry(Integer.class, Short.class));
        // first lists names in the order first requested; repeated requests add no duplicate name.
        assertEquals(List.of("gif", "bitmap"), registry.first);
        // An entry matches when its source type is assignable from String and its target fits the
        // Serializable bound. gif gives Integer then String; bitmap gives Long. Its
        // Object-to-Integer entry repeats Integer and is skipped, and Integer-to-Short fails the
        // source test. Result: Integer, String, Long.
        assertEquals(List.of(Integer.class, String.class, Long.class), registry.findAssignableTargets(String.class, Serializable.class));
        // Only the two Object-to-Integer entries accept an Object source, and Integer is a Number,
        // so Integer appears once.
        assertEquals(List.of(Integer.class), registry.findAssignableTargets(Object.class, Number.class));
    }

    @Test
    public void attributeOverridesMergeOnceByIdentity() {
        AttributeKey host = new AttributeKey("host");
        AttributeKey port = new AttributeKey("port");
        IdentityHashMap base = new IdentityHashMap();
        base.put(host, "base");
        base.put(port, 80);
        TaggedHolder builder = new TaggedHolder(new AttributeSet(base));
        builder.putEntry(host, "override");
        // A new AttributeKey("port") is a distinct key under identity comparison, so it is added
        // beside the base port rather than overriding it.
        builder.putEntry(new AttributeKey("port"), 443);
        AttributeSet merged = builder.getOrBuildMap();
        assertEquals("override", merged.entries.get(host));
        assertEquals(80, merged.entries.get(port));
        // Three entries: host overridden, the original port still 80, and the second port key with
        // 443.
        assertEquals(3, merged.entries.size());
        // Without new entries getOrBuildMap returns the cached object; putEntry drops the cache,
        // and the rebuild keeps the earlier host override.
        assertSame(merged, builder.getOrBuildMap());
        builder.putEntry(port, 8080);
        AttributeSet rebuilt = builder.getOrBuildMap();
        assertNotSame(merged, rebuilt);
        assertEquals(8080, rebuilt.entries.get(port));
        assertEquals("override", rebuilt.entries.get(host));
    }

    @Test
    public void cancelledTaskNeverRuns() throws Exception {
        List<String> runs = new ArrayList<>();
        ScheduledRunnable runnable = new ScheduledRunnable(() -> runs.add("ran"));
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        try {
            // The one-hour delay ensures the task cannot have run before it is cancelled.
            ScheduledFuture future = executor.schedule(runnable, 1, TimeUnit.HOURS);
            // cancelTask marks the runnable cancelled and cancels the future, and a later direct
            // run does nothing.
            new TaggedHolder(runnable, future).cancelTask();
            assertTrue(runnable.cancelled);
            assertTrue(future.isCancelled());
            runnable.run();
            assertFalse(runs.contains("ran"));
        } finally {
            executor.shutdownNow();
        }
    }
}
