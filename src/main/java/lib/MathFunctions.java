/*
 * Fixed-point arithmetic on plain ints, covering conversion from int or decimal text, add,
 * subtract, multiply, divide, rounding back to int, and sine and cosine from a degree table with
 * tenth-degree interpolation. mul and div split operands into whole and fraction parts, and shift
 * large operands down by an amount picked from fixed thresholds. The static fields are scratch
 * values that are overwritten on each call.
 */
package lib;

// Fixed-point arithmetic with 12 fractional bits (4096 == 1.0)
public abstract class MathFunctions {

	/**
	 * Indexed by whole degree from 0 to 90 (91 entries) in the 4096 scale. lookupSine interpolates
	 * between neighbouring entries.
	 */
	private static final int SINE_TABLE[] =
	{
		0,71,142,214,285,357,428,499,570,641,
		711,781,851,921,990,1060,1128,1197,1265,1333,
		1400,1468,1534,1600,1665,1730,1795,1859,1922,1985,
		2048,2109,2170,2230,2290,2349,2407,2464,2521,2577,
		2632,2686,2740,2793,2845,2896,2946,2995,3043,3091,
		3137,3183,3227,3271,3313,3355,3395,3434,3473,3510,
		3547,3582,3616,3649,3681,3712,3741,3770,3797,3823,
		3849,3872,3895,3917,3937,3956,3974,3991,4006,4020,
		4033,4045,4056,4065,4073,4080,4086,4090,4093,4095,
		4096
	};

	/**
	 * Set to "-1" when the text has no point, so that adding one later gives a zero fraction.
	 */
	private static String fraction;

	/**
	 * Shared by mul, div and toFloat(String). Each method writes it before reading it.
	 */
	private static int lastResult;

	public static int add(int num1,int num2)
	{
		return (num1 + num2);
	}

	public static int sub(int num1,int num2)
	{
		return (num1 - num2);
	}

	public static int mul(int num1,int num2)
	{
		boolean negative = false;

		// A whole-number operand needs no fraction split, so 3.0 times 1.5 is (12288 >> 12) * 6144
		// = 18432. A zero operand also ends here.
		if ((num1 & 0xFFF) == 0)
		{
			return (num1 >> 12) * num2;
		}

		if ((num2 & 0xFFF) == 0)
		{
			return num1 * (num2 >> 12);
		}

		if (((num1 < 0) && (num2 > 0)) ||
				((num1 > 0) && (num2 < 0)))
				{
					negative = true;
				}
		
		

			if (num1 < 0)
			{
				num1 = -num1;
			}

			if (num2 < 0)
			{
				num2 = -num2;
			}

		int shift = 0;
		
		// A larger shift shrinks the cross-term factors before multiplying, and their product is
		// shifted by 12 - 2*shift instead of 12.
		if ((num1 > 413695) || (num2 > 413695))
		{
			shift = 2;
		}
		if ((num1 > 4100095) || (num2 > 4100095))
		{
			shift = 4;
		}
		if ((num1 > 41025535) || (num2 > 41025535))
		{
			shift = 6;
		}

		if (shift > 0)
		{
			lastResult = 2 << (shift - 1);
			num1 += lastResult;
			num2 += lastResult;
		}
		
		// The product is whole times whole, plus fraction times fraction, plus the two
		// whole-times-fraction cross terms.
		lastResult = ((num1 >> 12) * (num2 >> 12)) << 12;
		int partial = ((num1 & 0xFFF) * (num2 & 0xFFF)) >> 12;
		partial += (((num1 & 0xFFFFF000) >> shift) * ((num2 & 0xFFF) >> shift)) >> (12 - (shift<<1));
		lastResult += partial + ((((num1 & 0xFFF) >> shift) * ((num2 & 0xFFFFF000) >> shift)) >>	(12 - (shift<<1)));
		
		// The operands are non-negative here, so a negative sum means the int wrapped.
		if (lastResult < 0)
		{
			throw new ArithmeticException("Out of bounds");
		}
		return negative?-lastResult:lastResult;
	}
	
	public static int div(int num1,int num2)
	{
		boolean negative = false;
		
		if (num2 == 4096)
		{
			return num1;
		}
	
		if ((num2 & 0xFFF) == 0)
		{
			// A zero divisor also reaches this line, and Java throws ArithmeticException.
			return num1 / (num2 >> 12);
		}
		
		if (num1 < 0)
		{
			num1 = -num1;
			negative = true;
		}

		if (num2 < 0)
		{
			num2 = -num2;
			if (negative == true)
			{
				negative = false;
			} else
			{
				negative = true;
			}
		}

		int shift = 0;

		if (num1 > 413695)
		{
			shift = 3;
		}

		if (num1 > 4100095)
		{
			shift = 4;
		}

		if (num1 > 8257535)
		{
			shift = 6;
		}

		if (num1 > 32833535)
		{
			shift = 8;
		}

		if (num1 > 132120575)
		{
			shift = 10;
		}

		if (shift > 0)
		{
			lastResult = 2 << (shift - 1);
			num1 += lastResult;
			num2 += lastResult;
		}

		// Shifting the dividend up keeps the quotient in fixed point, so (4096 << 12) / 6144 =
		// 2730, about 0.667.
		lastResult = (num1 << (12 - shift)) / (num2 >> shift);
		return negative?-lastResult:lastResult;
	}


	
	public static int toFloat(int num)
	{
		return (num << 12);
	}

	public static int toFloat(String text)
	{
		int sign = 0;
		if (text.charAt(0) == '-')
		{
			sign = 1;
		}
		int end;
		fraction = "-1";
		if ((end = text.indexOf('.')) >= 0)
		{
			fraction = text.substring(end + 1, text.length());
				while (fraction.length() < 4)
				{
					fraction = fraction + "0";
				}
			if (fraction.length() > 4)
			{
				fraction = fraction.substring(0, 4);
			}
		} else
		{
			end = text.length();
		}
		lastResult = Integer.parseInt(text.substring(sign, end));
		// With "1.5" the fraction is 5001, and (5001 << 12) / 10000 = 2048, which gives 6144.
		int fractionRounded = Integer.parseInt(fraction) + 1;
		int value = (lastResult << 12) + ((fractionRounded << 12)/10000);
		if (sign == 1)
		{
			value = -value;
		}

		return value;
	}

	public static int toInt(int num)
	{
		// Adding or subtracting half before the truncating division rounds halves away from zero,
		// so 6144 gives 2 and -6144 gives -2.
		if (num >= 0)
		{
			num = num + 2048;
		} else
		{
			num = num - 2048;
		}

		return num / 4096;
	}
	
	public static int sine(int num)
	{
		// 25736 is four times the 6434 that cosine uses as pi/2, so the angle is reduced to one
		// turn.
		while (num < 0)
		{
			num = num + 25736;
		}
		
		if (num > 25736)
		{
			num = num % 25736;
		}
		
		// Divides by about 71.4 units per degree. The remainder holds the tenths of a degree.
		int degree = (num * 10) / 714;
		int remainder = 0;
		// At exact quarter turns the tenths are forced to zero, because 6434 would otherwise give
		// degree 90 with remainder 1.
		if ((num != 0) && (num != 6434) && (num != 12868) && (num != 19302) && (num != 25736))
		{
			remainder = ((num * 100) / 714) - (degree * 10); //Interpolant
		}
		
		if (degree <= 90) {
			return lookupSine(degree,remainder);
		}
		if (degree <= 180) {
			// Mirrored angles count their tenths back from the table entry above.
			int mirrored = 1800 - (degree * 10) - remainder;
			return lookupSine(mirrored / 10,mirrored % 10);
		}
		if (degree <= 270) {
			return -lookupSine(degree - 180,remainder);
		}
		int mirrored = 3600 - (degree * 10) - remainder;
		return -lookupSine(mirrored / 10,mirrored % 10);
	}
	
	private static int lookupSine(int degree,int tenths) 
	{
		// The step is divided by ten before it is multiplied, so 30.5 degrees gives 2048 + (61 /
		// 10) * 5 = 2078.
		if ((tenths > 0) && (tenths < 10) && (degree < 90))
		{
			return SINE_TABLE[degree] + (((SINE_TABLE[degree + 1] - SINE_TABLE[degree]) / 10) * tenths);
		}
		return SINE_TABLE[degree];
	}
	
	public static int cosine(int num)
	{
		// 6434 is pi/2, shifting the angle so that sine yields cosine.
		return sine(num + 6434);
	}
}
