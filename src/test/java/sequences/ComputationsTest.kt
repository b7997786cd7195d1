/*
 * Checks computations of the library-like packages by their results. Drop and transform sequences
 * are evaluated again on each pass, while a sequence over an iterator can be walked only once. A
 * PlatformRandom subclass draws from a seeded java.util.Random, which makes bounded draws
 * repeatable so their ranges can be checked. Function references report arity, name and owner.
 * Ranges step without overflow and treat empty ranges as equal, and an int array view behaves as a
 * List of Int.
 */
package sequences

import app.ranges.IntRange
import app.ranges.IntRangeIterator
import coroutines.CoroutineUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import random.PlatformRandom
import reflection2.ClassReference
import reflection2.FunctionReferenceBase
import reflection2.FunctionTypeCast
import reflection2.PackageReference
import util.primitives.Ints
import java.util.Random

/** What the library-like packages compute for a caller: sequences, random draws, references, ranges, int lists. */
class ComputationsTest {

    @Test
    fun sequencesDropAndTransformLazily() {
        val dropped = DropSequence(sequenceOf(1, 2, 3, 4, 5), 2)
        assertEquals(listOf(3, 4, 5), dropped.toList())
        assertEquals(listOf(3, 4, 5), dropped.toList()) // each pass drops again
        // Dropping from a DropSequence adds the counts: 2 and then 2 leaves only the fifth
        // element.
        assertEquals(listOf(5), dropped.drop(2).toList())
        // Dropping more elements than the sequence holds gives an empty list rather than an error.
        assertEquals(emptyList<Int>(), DropSequence(sequenceOf(1), 3).toList())
        assertEquals(listOf("1", "4"), TransformSequence(sequenceOf(1, 2)) { (it * it).toString() }.toList())
        // An iterator-backed sequence can be walked once. SequenceIterable consumes it, so the
        // later toList on it throws IllegalStateException.
        val once = listOf(7, 8).iterator().asSequence()
        assertEquals(listOf<Any?>(7, 8), SequenceIterable(once).toList())
        // A negative count is rejected when the sequence is built, not when it is iterated.
        assertThrows(IllegalArgumentException::class.java) { DropSequence(sequenceOf(1), -1) }
        assertThrows(IllegalStateException::class.java) { once.toList() }
    }

    /**
     * Overriding random() is enough to seed every draw, so two instances with the same seed
     * produce the same stream.
     */
    private class Seeded(seed: Long) : PlatformRandom() {
        val source = Random(seed)
        override fun random() = source
    }

    @Test
    fun seededRandomStreamsRepeatAndStayInBounds() {
        val a = Seeded(42)
        val b = Seeded(42)
        // The upper bound is exclusive: 10 to 17 gives the seven values 10 through 16, and all of
        // them appear in 200 draws.
        val draws = List(200) { a.nextIntInRange(10, 17) }
        assertEquals(draws, List(200) { b.nextIntInRange(10, 17) })
        assertTrue(draws.all { it in 10..16 } && draws.toSet().size == 7)
        assertTrue(List(200) { a.nextIntInRange(0, 8) }.all { it in 0..7 })  // power of two: low bits
        // IntRange bounds are inclusive and reach Int.MAX_VALUE without wrapping below the lower
        // bound. A reversed range, or equal bounds given to nextIntInRange, throws.
        assertTrue(List(50) { CoroutineUtils.randomIntInRange(a, IntRange(Int.MAX_VALUE - 2, Int.MAX_VALUE)) }
            .all { it >= Int.MAX_VALUE - 2 })
        assertThrows(IllegalArgumentException::class.java) { CoroutineUtils.randomIntInRange(a, IntRange(5, 1)) }
        assertThrows(IllegalArgumentException::class.java) { a.nextIntInRange(3, 3) }
    }

    /**
     * A lambda of arity 1 that is also a Function1, so castToFunction accepts it for arity 1 only.
     */
    private class Increment : core.Lambda<Int>(1), functions.Function1<Int, Int> {
        override fun invoke(p: Int) = p + 1
    }

    @Test
    fun callableReferencesKnowNameArityAndOwner() {
        // With a last argument of 0 the owner is a ClassReference to the given class. With 1, as
        // below, the owner is a PackageReference.
        val member = FunctionReferenceBase(2, null, String::class.java, "regionMatches", "regionMatches(ILjava/lang/String;)Z", 0)
        assertEquals(2, member.arity)
        assertEquals("regionMatches", member.name)
        assertEquals(String::class.java, (member.getOwner() as ClassReference).jClass)
        val topLevel = FunctionReferenceBase(1, null, ComputationsTest::class.java, "check", "check(I)V", 1)
        assertTrue(topLevel.getOwner() is PackageReference)
        val increment = Increment()
        assertSame(increment, FunctionTypeCast.castToFunction(increment, 1))
        assertThrows(ClassCastException::class.java) { FunctionTypeCast.castToFunction(increment, 2) }
        assertThrows(ClassCastException::class.java) { FunctionTypeCast.castToFunction("text", 0) }
    }

    @Test
    fun rangesIterateByStepWithoutOverflow() {
        assertEquals(listOf(1, 4, 7), Iterable { IntRangeIterator(1, 7, 3) }.toList())
        assertEquals(listOf(9, 7), Iterable { IntRangeIterator(9, 7, -2) }.toList())
        assertEquals(emptyList<Int>(), Iterable { IntRangeIterator(5, 1, 1) }.toList())
        // A range ending at Int.MAX_VALUE yields it once and stops instead of overflowing.
        assertEquals(listOf(Int.MAX_VALUE - 1, Int.MAX_VALUE), IntRange(Int.MAX_VALUE - 1, Int.MAX_VALUE).toList())
        // Two empty ranges compare equal whatever their bounds.
        assertEquals(IntRange(5, 1), IntRange(3, 0))
        assertEquals("2..4", IntRange(2, 4).toString())
    }

    @Test
    fun intListsConvertAndCheckRanges() {
        // The view covers array indexes 1 to 3, with the end exclusive, so its own index 2 is
        // array index 3.
        val view = Ints.IntArrayView(intArrayOf(5, 6, 7, 6), 1, 4)
        assertArrayEquals(intArrayOf(6, 7, 6), Ints.toIntArray(view))
        // Any Number is converted by truncation, so 3.9 becomes 3.
        assertArrayEquals(intArrayOf(1, 3), Ints.toIntArray(listOf(1L, 3.9)))
        assertEquals(2, view.lastIndexOf(6))
        assertEquals(listOf(7, 6), view.subList(1, 3))
        assertEquals(listOf(6, 7, 6).hashCode(), view.hashCode())
        // A Long 6 is not equal to an Int 6, so indexOf finds nothing.
        assertEquals(-1, (view as List<Any?>).indexOf(6L))
        assertEquals(7, Ints.toIntChecked(7L))
        // 2 to the 40th does not fit in an int, so it is refused instead of truncated.
        assertThrows(IllegalArgumentException::class.java) { Ints.toIntChecked(1L shl 40) }
    }

}
