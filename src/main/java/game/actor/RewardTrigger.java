/*
 * Runs a reward widget whose animation index doubles as its choice state. pendingChoice is public
 * and static, and this class only reads and clears it. For actor type 42, dispatchAction moves the
 * actor to viewBounds[2], viewBounds[1] each tick. It shows animation 8 when rewards are hidden or
 * no choice is pending, and switches to an even pending choice. After even animations 0, 2, 4 or 6
 * finish, it moves on to the next odd one. When the odd animation in attrs[7] equals
 * pendingChoice, it clears the choice, returns to animation 8, pauses the game and posts either a
 * purchase request or a notice to the activity handler. The actor ignores hits and cannot be
 * thrown.
 */
package game.actor;

import android.os.Message;

import com.lanmenex.hero.MainActivity;
import com.braratro.draw.CanvasHelper;
import com.braratro.systemui.MyDialog;
import com.game.animation.AnimationData;
import com.velbeza.kungfumonkeycombat.R;

import game.CGame;

public final class RewardTrigger extends Actor {

   /**
    * choiceTable maps the action number in attrs[3] to one animation index. From action 9 on, the
    * indices skip 9, so action 9 shows animation 10 and action 14 shows 15.
    */
   static final short[] state0Anim = {
         0
   };
   static final short[] state1Anim = {
         1
   };
   static final short[] state2Anim = {
         2
   };
   static final short[] state3Anim = {
         3
   };
   static final short[] state4Anim = {
         4
   };
   static final short[] state5Anim = {
         5
   };
   static final short[] state6Anim = {
         6
   };
   static final short[] state7Anim = {
         7
   };
   static final short[] state8Anim = {
         8
   };
   static final short[] state9Anim = {
         10
   };
   static final short[] state10Anim = {
         11
   };
   static final short[] state11Anim = {
         12
   };
   static final short[] state12Anim = {
         13
   };
   static final short[] state13Anim = {
         14
   };
   static final short[] state14Anim = {
         15
   };
   public static final short[][] choiceTable = {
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
    * -1 means no choice is pending. Even values are animations that dispatchAction switches to;
    * odd values are matched in its per-animation cases and then reset to -1.
    */
   public static int pendingChoice = -1;


   @Override
   public final void render ( final CanvasHelper g, final int sx, final int sy ) {
      if ( this.animator != null ) {
         // && binds tighter than ||, so play counts as active when the game is unpaused in state
         // 4, or in state 40 or 8. Even then, the animator is pinned at 800, 0 only when neither
         // Hero.cinematic nor ScriptedNpc.sceneShowing is set; otherwise it keeps its previous
         // position.
         if ( (!CGame.gamePaused && CGame.gameState == 4 || CGame.gameState == 40 || CGame.gameState == 8) && !Hero.cinematic && !ScriptedNpc.sceneShowing ) {
            this.animator.setPosition( 800.0F, 0.0F );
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
   public final boolean takeHit ( final Actor attacker, int base ) {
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
      // vitals[2] is the action speed that onIdle passes as both step values. The actor starts on
      // animation 8, the same animation dispatchAction returns to, advanced one frame, with the
      // animator placed at the spawn coordinates.
      this.vitals = new short[19];
      this.vitals[2] = (short) getActionSpeed();
      this.vitals[14] = this.attrs[8];
      this.vitals[15] = this.attrs[9];
      super.setAnimIndex( (short) 8 );
      advanceFrame();
      if ( this.animator != null ) {
         this.animator.setPosition( this.attrs[8], this.attrs[9] );
      }
   }


   @Override
   public final void onActionChanged () {
      // No length check is needed because every choiceTable row has exactly one entry; attrs[3]
      // must be from 0 to 14.
      super.setAnimIndex( choiceTable[this.attrs[3]][0] );
   }


   @Override
   public final void onIdle () {
      // actionTimer counts idle calls; moveWithCollision receives attrs[15] and vitals[2] twice.
      this.actionTimer++;
      moveWithCollision( this.attrs[15], this.vitals[2], this.vitals[2] );
   }


   @Override
   public final boolean dispatchAction () {
      switch ( CGame.actorTypes[this.attrs[0]] ) {
         case 42:
            if ( tryRemove() ) {
               break;
            }
            // When an animator exists, its current animation replaces attrs[7] in the three checks
            // below; the later switch still reads attrs[7].
            int _currentAnimIndex = this.attrs[7];
            if ( this.animator != null ) {
               _currentAnimIndex = this.animator.getCurrentAnimation();
            }
            setPosition( CGame.viewBounds[2], CGame.viewBounds[1] );
            // Three early exits are tested in order, and each one skips the per-animation switch
            // for this tick. Rewards hidden forces animation 8. An even pending choice that
            // differs from the current even animation is shown. No pending choice falls back to 8.
            // Example: at animation 8 with pendingChoice 4, animation 4 is shown; on the next tick
            // 4 equals pendingChoice, so control reaches the switch.
            if ( !CGame.rewardsVisible && _currentAnimIndex != 8 ) {
               super.setAnimIndex( (short) 8 );
               break;
            } else if ( _currentAnimIndex % 2 == 0 && _currentAnimIndex != pendingChoice && (pendingChoice % 2 == 0) && pendingChoice != -1 ) {
               super.setAnimIndex( (short) pendingChoice );
               break;
            } else if ( pendingChoice == -1 && _currentAnimIndex != 8 ) {
               super.setAnimIndex( (short) 8 );
               break;
            }
            // Even animations 0 to 6 move to the following odd animation once finished. Each odd
            // case acts only when pendingChoice equals it: it clears pendingChoice and returns to
            // animation 8 before any message is sent.
            switch ( this.attrs[7] ) {
               case 0:
               case 2:
               case 4:
               case 6:
                  if ( isFinished() ) {
                     super.setAnimIndex( (short) (this.attrs[7] + 1) );
                  }
                  break;
               case 1:
                  if ( pendingChoice == 1 ) {
                     pendingChoice = -1;
                     super.setAnimIndex( (short) 8 );
                     // A purchase starts only when weaponStates[3] is -1. The game is paused,
                     // purchasing is set, and a message with what 24 and obj "6" is posted.
                     // Otherwise the choice is only cleared.
                     if ( CGame.weaponStates[3] == -1 ) {
                        CGame.purchasing = true;
                        CGame.gamePaused = true;

                        // Message.obtain reuses a pooled Message; sendMessage queues it on the
                        // handler's looper rather than running it inside this call.
                        var msg = Message.obtain();
                        msg.obj = "6";
                        msg.what = 24;
                        MainActivity.handler.sendMessage(msg);
                     }
                  }
                  break;
               case 3:
                  if ( pendingChoice == 3 ) {
                     pendingChoice = -1;
                     super.setAnimIndex( (short) 8 );
                     // Same purchase flow, gated on weaponStates[4] and using obj "7".
                     if ( CGame.weaponStates[4] == -1 ) {
                        CGame.purchasing = true;
                        CGame.gamePaused = true;

                        var msg = Message.obtain();
                        msg.obj = "7";
                        msg.what = 24;
                        MainActivity.handler.sendMessage(msg);
                     }
                  }
                  break;
               case 5:
                  if ( pendingChoice == 5 ) {
                     pendingChoice = -1;
                     super.setAnimIndex( (short) 8 );
                     // If superGiftOwned is set, a text notice (what 23) is sent instead of a
                     // purchase. It is sent only when MessageDialogIndex is not already 2, so
                     // repeated choices do not queue it again until the index changes. Otherwise a
                     // purchase message with obj "2" is sent.
                     if ( CGame.superGiftOwned ) {
                        if ( MyDialog.MessageDialogIndex != 2 ) {
                           CGame.gamePaused = true;
                           
                           var msg = Message.obtain();
                           MyDialog.MessageDialogIndex = 2;
                           msg.obj = MainActivity.getStringRes(R.string.messagetextsupergift);
                           msg.what = 23;
                           MainActivity.handler.sendMessage(msg);
                        }
                     } else {
                        CGame.purchasing = true;
                        CGame.gamePaused = true;

                        var msg = Message.obtain();
                        msg.obj = "2";
                        msg.what = 24;
                        MainActivity.handler.sendMessage(msg);
                     }
                  }
                  break;
               case 7:
                  if ( pendingChoice == 7 ) {
                     pendingChoice = -1;
                     super.setAnimIndex( (short) 8 );
                     // maxHp above 9999 shows the notice for dialog index 1 instead of the
                     // purchase with obj "10". Example: maxHp 10000 shows the notice, while 9999
                     // opens the purchase.
                     if ( CGame.maxHp > 9999 ) {
                        if ( MyDialog.MessageDialogIndex != 1 ) {
                           CGame.gamePaused = true;
                           
                           var msg = Message.obtain();
                           MyDialog.MessageDialogIndex = 1;
                           msg.obj = MainActivity.getStringRes(R.string.messagetexthp);
                           msg.what = 23;
                           MainActivity.handler.sendMessage(msg);
                        }
                     } else {
                        CGame.purchasing = true;
                        CGame.gamePaused = true;

                        var msg = Message.obtain();
                        msg.obj = "10";
                        msg.what = 24;
                        MainActivity.handler.sendMessage(msg);
                     }
                  }
                  break;
               default:
                  break;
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
