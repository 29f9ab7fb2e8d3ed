/**
 * Holds a question and its answer, with counts of times asked and answered correctly.
 */
public class Question {
	
	//variables
	public String question;
	public String answer = "";
	public int correct = 0;
	public int asked = 0;
	
	/**
	 * Returns correct/asked as a fraction, not a percent: 3 of 4 gives 0.75.
	 */
	public double percent(){
		// With nothing asked yet this returns 0, where the division would give NaN.
		if(asked == 0){
			return 0;
		}
		return (double)correct/asked;
	}
}
