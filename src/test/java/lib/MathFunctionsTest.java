/*
 * Unit tests that pin MathFunctions to exact fixed-point results, where 4096 stands for 1.0. Exact
 * ints are checked for small operands. Large operands are checked against a long-computed
 * reference through assertClose. Overflow, division by zero and malformed text are expected to
 * throw.
 */
package lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathFunctionsTest
{
	/**
	 * The tolerance is 0.5% of exact, computed by integer division. Any |exact| below 200 must
	 * therefore match exactly.
	 */
	private static void assertClose(long exact, int actual)
	{
		assertEquals(exact, actual, Math.abs(exact) / 200);
	}

	@Test
	public void addAndSubtract()
	{
		assertEquals(-3072, MathFunctions.add(6144, -9216));
		assertEquals(15360, MathFunctions.sub(6144, -9216));
	}

	@Test
	public void multiply()
	{
		// 1.5 × 2.5 = 3.75, which is 15360.
		assertEquals(15360, MathFunctions.mul(6144, 10240));
		assertEquals(18432, MathFunctions.mul(12288, 6144));
		assertEquals(18432, MathFunctions.mul(6144, 12288));
		assertEquals(-13824, MathFunctions.mul(6144, -9216));
		assertEquals(13824, MathFunctions.mul(-6144, -9216));
		int big = MathFunctions.toFloat("150.5");
		// big is 616448 (150.5). The reference multiplies in long, so its intermediate value
		// cannot overflow int.
		assertClose((long) big * 9216 / 4096, MathFunctions.mul(big, 9216));
	}

	@Test(expected = ArithmeticException.class)
	public void multiplyOverflowThrows()
	{
		int v = MathFunctions.toFloat("1000.5");
		// 1000.5 squared, times 4096, is about 4.1e9, past Integer.MAX_VALUE, so mul must throw.
		MathFunctions.mul(v, v);
	}

	@Test
	public void divide()
	{
		assertEquals(-2730, MathFunctions.div(-2730, 4096));
		assertEquals(-6144, MathFunctions.div(-12288, 8192));
		assertEquals(8192, MathFunctions.div(4096, 2048));
		assertEquals(12288, MathFunctions.div(-6144, -2048));
		assertEquals(-12288, MathFunctions.div(6144, -2048));
		int big = MathFunctions.toFloat("150.5");
		assertClose((long) big * 4096 / 6144, MathFunctions.div(big, 6144));
	}

	@Test(expected = ArithmeticException.class)
	public void divideByZeroThrows()
	{
		MathFunctions.div(4096, 0);
	}

	@Test
	public void convertToFixedPoint()
	{
		assertEquals(-12288, MathFunctions.toFloat(-3));
		assertEquals(6144, MathFunctions.toFloat("1.5"));
		assertEquals(8192, MathFunctions.toFloat("2"));
		assertEquals(-6144, MathFunctions.toFloat("-1.5"));
		// 0.123456 × 4096 ≈ 505.7, so the fraction is truncated rather than rounded.
		assertEquals(505, MathFunctions.toFloat("0.123456"));
	}

	@Test(expected = NumberFormatException.class)
	public void convertNonNumberThrows()
	{
		MathFunctions.toFloat("1.x");
	}

	@Test
	public void roundToInt()
	{
		assertEquals(2, MathFunctions.toInt(6144));
		assertEquals(-2, MathFunctions.toInt(-6144));
		assertEquals(-1, MathFunctions.toInt(-4096));
		// -5000 is about -1.22, which rounds to -1.
		assertEquals(-1, MathFunctions.toInt(-5000));
	}

	@Test
	public void sine()
	{
		assertEquals(0, MathFunctions.sine(0));
		assertEquals(4096, MathFunctions.sine(6434));
		assertEquals(0, MathFunctions.sine(12868));
		assertEquals(-4096, MathFunctions.sine(19302));
		// Shifting 6434 (sine 1.0) by ±25736, one full period, must give the same result.
		assertEquals(4096, MathFunctions.sine(6434 - 25736));
		assertEquals(4096, MathFunctions.sine(6434 + 2 * 25736));
		assertEquals(Math.sin(2000 / 4096.0) * 4096, MathFunctions.sine(2000), 2);
		assertEquals(Math.sin(7200 / 4096.0) * 4096, MathFunctions.sine(7200), 3);
		// Larger angles get wider tolerances.
		assertEquals(Math.sin(21200 / 4096.0) * 4096, MathFunctions.sine(21200), 16);
	}

	@Test
	public void cosine()
	{
		assertEquals(4096, MathFunctions.cosine(0));
		assertEquals(0, MathFunctions.cosine(6434));
		assertEquals(-4096, MathFunctions.cosine(12868));
	}
}
