/*
 * Shows the combo display. Actor type 41 runs an animation that follows CGame.comboState. Actor
 * type 44 shows one decimal digit of Hero.comboHits: the tens when attrs[21] is 1, the units
 * otherwise. While play is active, render pins actors with attrs[6] 40 or 33 to fixed screen
 * coordinates and draws CGame.comboImage beside the attrs[6] 33 ones. The static count is shared
 * by every instance: type 41 resets it, and type 44 compares it with comboHits to decide when to
 * reapply a digit.
 */
package game.actor;

import com.braratro.draw.CanvasHelper;
import com.core.graphics.Canvas2;
import com.game.animation.AnimationData;

import game.CGame;
import game.config.ScreenConfig;

public final class ScoreCounter extends Actor {

   /**
    * stateTable maps the action number in attrs[3] to one animation. From action 9 on, the indices
    * skip 9, so action 14 shows animation 15.
    */
   static final short[] state0Anim      = {
                                                  0
                                            };

   static final short[] state1Anim     = {
                                                  1
                                            };

   static final short[] state2Anim       = {
                                                  2
                                            };

   static final short[] state3Anim      = {
                                                  3
                                            };

   static final short[] state4Anim       = {
                                                  4
                                            };

   static final short[] state5Anim        = {
                                                  5
                                            };

   static final short[] state6Anim        = {
                                                  6
                                            };

   static final short[] state7Anim = {
                                                  7
                                            };

   static final short[] state8Anim      = {
                                                  8
                                            };

   static final short[] state9Anim     = {
                                                  10
                                            };

   static final short[] state10Anim   = {
                                                  11
                                            };

   static final short[] state11Anim    = {
                                                  12
                                            };

   static final short[] state12Anim    = {
                                                  13
                                            };

   static final short[] state13Anim = {
                                                  14
                                            };

   static final short[] state14Anim = {
                                                  15
                                            };

   public static final short[][] stateTable        = {
         state0Anim,
         state1Anim,
         state2Anim,
         state3Anim,
         state4Anim,
         state5Anim,
         state6Anim,
         state7Anim,
         state8Anim,
         state9Anim,
         state10Anim,
         state11Anim,
         state12Anim,
         state13Anim,
         state14Anim
   };
   /**
    * Shared by all instances. Type 41 sets it to 0 and type 44 reads it, so one counter's reset
    * changes how the others behave.
    */
   public static int count                  = 0;


   @Override
   public final void render ( final CanvasHelper g, int sx, int sy ) {
      if ( this.animator != null ) {
         // Position overrides apply only while play is active (unpaused state 4, or state 40 or
         // 8). attrs[6] 40 is fixed at 665, 165. attrs[6] 33 is at y 164, and at x baseHalfWidth +
         // 140 when attrs[21] is 1, else + 180. Example: baseHalfWidth 400 gives x 540 and 580.
         if ( (CGame.gamePaused || CGame.gameState != 4) && CGame.gameState != 40 && CGame.gameState != 8 ) {
         } else {
            switch ( this.attrs[6] ) {
               case 40:
                  sx = 665;
                  sy = 165;
                  break;
               case 33:
                  if ( this.attrs[21] == 1 ) {
                     sx = ScreenConfig.baseHalfWidth + 140;
                  } else {
                     sx = ScreenConfig.baseHalfWidth + 180;
                  }
                  sy = 164;
                  break;
            }
            this.animator.setPosition( sx, sy );
         }
         // attrs[6] 40 draws nothing unless attrs[7] is 2. On that early return, comboHits of 100
         // or more is capped at 99, which the two digit counters can show.
         if ( this.attrs[6] == 40 ) {
            if ( this.attrs[7] != 2 ) {
               if ( Hero.comboHits >= 100 ) {
                  Hero.comboHits = 99;
               }
               return;
            }
         } else if ( this.attrs[6] == 33 ) {
            // attrs[6] 33 always draws its animator. Unless attrs[7] is 20, it also draws
            // comboImage at 695, 165 with argument 3. It returns before the shared draw below, so
            // it is never drawn twice.
            this.animator.draw();
            if ( this.attrs[7] != 20 ) {
               Canvas2.drawSprite( CGame.comboImage, 695, 165, 3 );
            }
            return;
         }
         this.animator.draw();
      } else {
         final AnimationData _spr = getSprite();
         if ( _spr != null ) {
            _spr.drawPieces( g, this.attrs[7], this.frameState[0], sx, sy, (this.attrs[16] == 0) );
         }
      }
   }


   @Override
   public final boolean isHittable () {
      return false;
   }


   @Override
   public final boolean takeHit ( final Actor attacker, final int base ) {
      return false;
   }


   @Override
   public final boolean flinchesOnHit () {
      return false;
   }


   @Override
   public final boolean blocksHit () {
      return false;
   }


   @Override
   public final byte[][] getFrameTable () {
      return null;
   }


   @Override
   public final void init () {
      // Only attrs[6] 40 and 33 get a starting animation here: 2 and 20 respectively, each
      // advanced one frame, with the animator placed at the spawn position. Other values leave the
      // animation as it was.
      this.vitals = new short[19];
      this.vitals[2] = (short) getActionSpeed();
      this.vitals[14] = this.attrs[8];
      this.vitals[15] = this.attrs[9];
      if ( this.attrs[6] == 40 ) {
         super.setAnimIndex( (short) 2 );
         advanceFrame();
         if ( this.animator != null ) {
            this.animator.setPosition( this.attrs[8], this.attrs[9] );
         }
      } else if ( this.attrs[6] == 33 ) {
         super.setAnimIndex( (short) 20 );
         advanceFrame();
         if ( this.animator != null ) {
            this.animator.setPosition( this.attrs[8], this.attrs[9] );
         }
      }
   }


   @Override
   public final void onActionChanged () {
      // Every stateTable row has one entry, so attrs[3] must be from 0 to 14.
      super.setAnimIndex( stateTable[this.attrs[3]][0] );
   }


   @Override
   public final void onIdle () {
      // actionTimer counts idle calls; vitals[2], the action speed, is used for both step values.
      this.actionTimer++;
      moveWithCollision( this.attrs[15], this.vitals[2], this.vitals[2] );
   }


   @Override
   public final boolean dispatchAction () {
      switch ( CGame.actorTypes[this.attrs[0]] ) {
         case 41:
            if ( tryRemove() ) {
               break;
            }
            int _currentAnimIndex = this.attrs[7];
            if ( this.animator != null ) {
               _currentAnimIndex = this.animator.getCurrentAnimation();
            }
            // Type 41 follows the view every tick, at viewBounds[0] + baseHalfWidth + 150 and 100
            // below viewBounds[1].
            setPosition( (short) (CGame.viewBounds[0] + ScreenConfig.baseHalfWidth + 150), (short) (CGame.viewBounds[1] + 100) );
            // While the combo is visible, or animation 2 is still current, comboState decides.
            // State 0 switches to animation 2 and resets count. State 1 holds animation 1. State 2
            // starts animation 1 when it is not current, and restarts it on each tick that count
            // is below comboHits. When the combo is hidden, count is reset and animation 2 is
            // restarted every tick.
            if ( CGame.comboVisible || _currentAnimIndex == 2 ) {
               switch ( CGame.comboState ) {
                  case 0:
                     if ( _currentAnimIndex != 2 ) {
                        count = 0;
                        super.setAnimIndex( (short) 2 );
                        advanceFrame();
                     }
                     break;
                  case 1:
                     if ( _currentAnimIndex != 1 ) {
                        super.setAnimIndex( (short) 1 );
                     }
                     break;
                  case 2:
                     if ( _currentAnimIndex != 1 ) {
                        super.setAnimIndex( (short) 1 );
                        advanceFrame();
                     } else if ( count < Hero.comboHits ) {
                        super.setAnimIndex( (short) 1 );
                        advanceFrame();
                     }
                     break;
               }
            } else {
               count = 0;
               super.setAnimIndex( (short) 2 );
               advanceFrame();
            }
            break;
         case 44:
            if ( tryRemove() ) {
               break;
            }
            int _currentAnimIndex2 = this.attrs[7];
            if ( this.animator != null ) {
               _currentAnimIndex2 = this.animator.getCurrentAnimation();
            }
            // The tens instance (attrs[21] 1) blanks itself with animation 20 when its digit is 0.
            // The units instance blanks only when comboHits is 0, so 10 shows a units digit of 0.
            // Example: comboHits 37 gives 3 and 7; comboHits 7 blanks the tens and shows 7.
            if ( CGame.comboVisible || _currentAnimIndex2 == 20 ) {
               int digit;
               if ( this.attrs[21] == 1 ) {
                  digit = Hero.comboHits / 10 % 10;
                  if ( digit == 0 ) {
                     super.setAnimIndex( (short) 20 );
                     break;
                  }
               } else {
                  digit = Hero.comboHits % 10;
                  if ( Hero.comboHits == 0 ) {
                     super.setAnimIndex( (short) 20 );
                     break;
                  }
               }
               // count is not changed here, so the digit animation is set again on every tick
               // while count differs from comboHits.
               switch ( digit ) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                  case 8:
                  case 9:
                     if ( count != Hero.comboHits ) {
                        super.setAnimIndex( (short) 20 );
                        super.setAnimIndex( (short) digit );
                     }
                     break;
                  default:
                     break;
               }
               // The check uses the index read at the start of the tick, before the digit change
               // above. Once an animation from 0 to 19 finishes, the animation 21 higher is set:
               // digit 7 moves on to 28, while blank 20 falls to default and stays.
               switch ( _currentAnimIndex2 ) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                  case 8:
                  case 9:
                  case 10:
                  case 11:
                  case 12:
                  case 13:
                  case 14:
                  case 15:
                  case 16:
                  case 17:
                  case 18:
                  case 19:
                     if ( isFinished() ) {
                        _currentAnimIndex2 += 21;
                        super.setAnimIndex( (short) _currentAnimIndex2 );
                     }
                     break;
                  default:
                     break;
               }
            } else {
               // When the combo is hidden and animation 20 is not current, the digit is blanked
               // and advanced one frame.
               super.setAnimIndex( (short) 20 );
               advanceFrame();
            }
            break;
         default:
            break;
      }
      return false;
   }


   @Override
   public final boolean canBeThrown () {
      return false;
   }
}
